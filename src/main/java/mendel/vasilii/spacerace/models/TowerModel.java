/*
 * Describes a tower element placed on the left or right side. It holds movement speed, firing
 * rate, projectile speed and power, plus the experience and money it awards. The two-argument
 * constructor first chains to the orientation constructor, which sets the TOWER type, then copies
 * the combat values from an element definition. The single-argument form leaves all of those
 * values at 0.
 */
package mendel.vasilii.spacerace.models;

public class TowerModel extends DynamicElement {

    /**
     * These are the only named values for mOrient.
     */
    public static final int LEFT = 0;
    public static final int RIGHT = 1;

    protected int mOrient; // 0 - left, 1 - right
    protected float mVelocity;
    protected float mRateOfFire;
    protected float mFireVelocity;
    protected float mFirePower;
    protected int mExperience;
    protected int mMoney;

    public TowerModel(int orient){
        super(TOWER);

        mOrient = orient;
    }

    public TowerModel(int orient, LevelModel.ElementModel model){
        this(orient);

        mVelocity = model.get(LevelModel.ELEMENT_VELOCITY);
        mRateOfFire = model.get(LevelModel.RATE_OF_FIRE);
        mFireVelocity = model.get(LevelModel.FIRE_VELOCITY);
        mFirePower = model.get(LevelModel.FIRE_POWER);

        // Rewards are cast to int, dropping any fraction, so a definition value of 7.5 becomes 7.
        mExperience = (int) model.get(LevelModel.ELEMENT_EXP);
        mMoney = (int) model.get(LevelModel.ELEMENT_MONEY);
    }

    public int getOrient() {
        return mOrient;
    }

    /**
     * Accepts any int, although only LEFT and RIGHT are named.
     */
    public void setOrient(int orient){
        mOrient = orient;
    }

    public float getFireVelocity(){
        return mFireVelocity;
    }

    public void setFireVelocity(float velocity) {
        mFireVelocity = velocity;
    }

    public float getRateOfFire(){
        return mRateOfFire;
    }

    public void setRateOfFire(float rateOfFire){
        mRateOfFire = rateOfFire;
    }

    public float getFirePower(){
        return mFirePower;
    }

    public void setFirePower(float firePower){
        mFirePower = firePower;
    }

    public float getVelocity(){
        return mVelocity;
    }
    public void setVelocity(float velocity){
        mVelocity = velocity;
    }

    public int getExperience() {
        return mExperience;
    }

    public void setExperience(int experience) {
        mExperience = experience;
    }

    public int getMoney() {
        return mMoney;
    }

    public void setMoney(int money) {
        mMoney = money;
    }
}
