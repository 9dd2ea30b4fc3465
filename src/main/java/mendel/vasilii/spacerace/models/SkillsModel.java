/*
 * Holds the player's upgrade levels for fourteen skills as plain ints and turns each level into a
 * float multiplier for gameplay code. Each skill has a getter and setter for its raw level. Every
 * skill except fire-three also has a Value getter that scales linearly from 1 at level 0. The
 * velocity and power skills grow by 0.05 per level, the magnet, shield and fire-time skills by
 * 0.1, and the two rate skills shrink instead of grow. totalSkills sums every level, giving the
 * total number of points spent.
 */
package mendel.vasilii.spacerace.models;

public class SkillsModel {

    /**
     * String keys, one per level field below, listed in the same order with matching names.
     */
    public static final String SKILL_HEALTH = "health";
    public static final String SKILL_VELOCITY = "velocity";
    public static final String SKILL_FIRE_VELOCITY = "fire_velocity";
    public static final String SKILL_FIRE_POWER = "fire_power";
    public static final String SKILL_RATE_OF_FIRE = "rate_of_fire";
    public static final String SKILL_ROCKET_VELOCITY = "rocket_velocity";
    public static final String SKILL_ROCKET_POWER = "rocket_power";
    public static final String SKILL_RATE_OF_ROCKET = "rate_of_rocket";
    public static final String SKILL_MAGNET_RADIUS = "magnet_radius";
    public static final String SKILL_MAGNET_TIME = "magnet_time";
    public static final String SKILL_SHIELD_RADIUS = "shield_radius";
    public static final String SKILL_SHIELD_TIME = "shield_time";
    public static final String SKILL_FIRE_THREE = "fire_three";
    public static final String SKILL_FIRE_TIME = "fire_time";


    /**
     * Levels start at 0, where every Value getter returns exactly 1. The setters store any int as
     * given, including negatives.
     */
    protected int mHealthSkill = 0;
    protected int mPlayerVelocitySkill = 0;
    protected int mFireVelocitySkill = 0;
    protected int mFirePowerSkill = 0;
    protected int mRateOfFireSkill = 0;
    protected int mRocketVelocitySkill = 0;
    protected int mRocketPowerSkill = 0;
    protected int mRateOfRocketSkill = 0;
    protected int mMagnetRadius = 0;
    protected int mMagnetTime = 0;
    protected int mShieldRadius = 0;
    protected int mShieldTime = 0;
    protected int mFireThree = 0;
    protected int mFireTime = 0;

    /**
     * Adds all fourteen levels; for example, health 3 plus shield time 2 with every other skill at
     * 0 gives 5.
     */
    public int totalSkills(){
        return mHealthSkill + mPlayerVelocitySkill + mFireVelocitySkill + mFirePowerSkill + mRateOfFireSkill +
                mRocketVelocitySkill + mRocketPowerSkill + mRateOfRocketSkill + mMagnetRadius + mMagnetTime +
                mShieldRadius + mShieldTime + mFireThree + mFireTime;
    }

    public int getHealthSkill() {
        return mHealthSkill;
    }

    public void setHealthSkill(int healthSkill) {
        mHealthSkill = healthSkill;
    }

    /**
     * The multiplier grows by 5% per level: level 4 gives 1 + 0.05 * 4 = 1.2.
     */
    public float getHealthSkillValue(){
        return  (1f + 0.05f * mHealthSkill);
    }

    public int getPlayerVelocitySkill() {
        return mPlayerVelocitySkill;
    }

    public float getPlayerVelocitySkillValue(){
        return  (1f + 0.05f * mPlayerVelocitySkill);
    }

    public void setPlayerVelocitySkill(int playerVelocitySkill) {
        mPlayerVelocitySkill = playerVelocitySkill;
    }

    public int getFireVelocitySkill() {
        return mFireVelocitySkill;
    }

    public void setFireVelocitySkill(int fireVelocitySkill) {
        mFireVelocitySkill = fireVelocitySkill;
    }

    public float getFireVelocitySkillValue(){
        return  (1f + 0.05f * mFireVelocitySkill);
    }

    public int getFirePowerSkill() {
        return mFirePowerSkill;
    }

    public void setFirePowerSkill(int firePowerSkill) {
        mFirePowerSkill = firePowerSkill;
    }

    public float getFirePowerSkillValue(){
        return  (1f + 0.05f * mFirePowerSkill);
    }
    public int getRateOfFireSkill() {
        return mRateOfFireSkill;
    }

    public void setRateOfFireSkill(int rateOfFireSkill) {
        mRateOfFireSkill = rateOfFireSkill;
    }

    public float getRocketVelocitySkillValue(){
        return  (1f + 0.05f * mRocketVelocitySkill);
    }

    public int getRocketVelocitySkill() {
        return mRocketVelocitySkill;
    }

    public void setRocketVelocitySkill(int rocketVelocitySkill) {
        this.mRocketVelocitySkill = rocketVelocitySkill;
    }

    /**
     * Unlike most Value getters this one subtracts, so a higher level yields a smaller factor.
     * Level 4 gives 0.8, level 20 gives 0, and higher levels give a negative factor.
     */
    public float getRateOfFireSkillValue(){
        return  (1f - 0.05f * mRateOfFireSkill);
    }
    public int getRocketPowerSkill() {
        return mRocketPowerSkill;
    }

    public void setRocketPowerSkill(int rocketPowerSkill) {
        mRocketPowerSkill = rocketPowerSkill;
    }

    public float getRocketPowerSkillValue(){
        return  (1f + 0.05f * mRocketPowerSkill);
    }


    public int getRateOfRocketSkill() {
        return mRateOfRocketSkill;
    }

    public void setRateOfRocketSkill(int skill) {
        mRateOfRocketSkill = skill;
    }

    /**
     * Falls on the same scale as the rate-of-fire factor: level 6 gives 1 - 0.3 = 0.7.
     */
    public float getRateOfRocketSkillValue(){
        return  (1f - 0.05f * mRateOfRocketSkill);
    }

    public int getMagnetRadius(){
        return mMagnetRadius;
    }

    public void setMagnetRadius(int skill){
        mMagnetRadius = skill;
    }

    /**
     * Uses the steeper 10% step per level, shared by the magnet, shield and fire-time skills:
     * level 3 gives 1.3.
     */
    public float getMagnetRadiusValue(){
        return (1f + 0.1f * mMagnetRadius);
    }

    public int getMagnetTime(){
        return mMagnetTime;
    }

    public void setMagnetTime(int time){
        mMagnetTime = time;
    }

    public float getMagnetTimeValue(){
        return (1f + 0.1f * mMagnetTime);
    }

    public int getShieldRadius(){
        return  mShieldRadius;
    }
    public void setShieldRadius(int skill){
        mShieldRadius = skill;
    }
    public float getShieldRadiusValue(){
        return (1f + 0.1f * mShieldRadius);
    }
    public int getShieldTime(){
        return mShieldTime;
    }

    public void setShieldTime(int skill){
        mShieldTime = skill;
    }

    public float getShieldTimeValue(){
        return (1f + 0.1f * mShieldTime);
    }

    /**
     * Fire-three has no Value getter, so callers work with the raw level.
     */
    public int getFireThree(){
        return mFireThree;
    }

    public void setFireThree(int skill){
        mFireThree = skill;
    }

    public int getFireTime(){
        return mFireTime;
    }
    public void setFireTime(int skill){
        mFireTime = skill;
    }

    public float getFireTimeValue(){
        return (1f + 0.1f * mFireTime);
    }

}
