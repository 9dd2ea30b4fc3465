/*
 * Models the player ship: combat stats come from the level through START plus LEVEL-per-level
 * formulas, optionally scaled by a SkillsModel, alongside running experience and money totals.
 * newInstance builds a player at a level with zero experience and money. init() recomputes stats
 * from mLevel and then applies skill multipliers when a skills model is set, while init(int) and
 * levelUp set base stats only. getLevelExperience gives the experience tied to each level.
 */
package mendel.vasilii.spacerace.models;

import android.util.Log;

public class PlayerModel extends DynamicElement {
	
	/**
	 * Each stat is START plus LEVEL times the level, except the two rates, which drop by LEVEL per
	 * level; at level 10 health is 100, fire power 18.8, rate of fire 0.33 and rate of rocket
	 * 0.82.
	 */
	private static final float START_PLAYER_VELOCITY = 50;
	private static final float LEVEL_PLAYER_VELOCITY = 1;
	
	private static final float START_FIRE_VELOCITY = 70;
	private static final float LEVEL_FIRE_VELOCITY = 1;
	
	private static final float START_FIRE_POWER = 8;
	private static final float LEVEL_FIRE_POWER = 1.08f;
	
	private static final float START_ROCKET_VELOCITY = 40;
	private static final float LEVEL_ROCKET_VELOCITY = 1.1f;
	
	private static final float START_ROCKET_POWER = 25;
	private static final float LEVEL_ROCKET_POWER = 1.5f;
	
	private static final float START_HEALTH = 50;
	private static final float LEVEL_HEALTH = 5;
	
	private static final float START_RATE_OF_FIRE = 0.4f;
	private static final float LEVEL_RATE_OF_FIRE = 0.007f;
	
	private static final float START_RATE_OF_ROCKET = 0.9f;
	private static final float LEVEL_RATE_OF_ROCKET = 0.008f;


	protected float mPlayerVelocity;
	protected float mFireVelocity;
	protected float mRocketVelocity;
	protected float mRateOfFire;
	protected float mRateOfRocket;
	protected float mFirePower;
	protected float mRocketPower;
	protected float mHealth;
	protected int mLevel;
	protected long mExperience;
	protected long mMoney;

	protected SkillsModel mSkillsModel;
	
	/**
	 * mSkillsModel is still null here, so the stats are base values without skills.
	 */
	public static PlayerModel newInstance(int level) {
		PlayerModel player = new PlayerModel();
		player.init(level);
		player.setLevel(level);
		player.setExperience(0);
		player.setMoney(0);
		return player;
	}
	
	/**
	 * Gives 0 for level 1 and below, 50 for 2 and 150 for 3, then 250 times a power of two up to
	 * level 10 (level 4 gives 250, level 10 gives 16000). Past 10 the factor grows by 1.7 per
	 * level and past 20 by 1.5, truncated before the multiply by 250, e.g. level 11 is 250*108 =
	 * 27000.
	 */
	public static long getLevelExperience(int level){
		long exp = 0;
		if (level > 0) {
			if (level <=2 ) {
				exp = 50*(level-1);
			} else if (level <= 3) {
				exp = 150;
			} else if (level<=10) {
				exp = 250*(long)(Math.pow(2, level-4));
				Log.d("MyTagAct", "level = "+level+" exp = "+exp);
			} else if (level<=20) {
				exp = 250*(long)((Math.pow(2, 6)) * Math.pow(1.7, (level-10)));
			} else {
				exp = 250*(long)((Math.pow(2, 6)) * (Math.pow(1.7, 10)) * Math.pow(1.5, level-20));
			}
		} 
		return exp;
	}

	public PlayerModel() {
		super(PLAYER);
	}
	
	/**
	 * Uses the argument, not mLevel, and never applies skill multipliers.
	 */
	public void init(int level) {
		setHealth(START_HEALTH + LEVEL_HEALTH*level);
		setPlayerVelocity(START_PLAYER_VELOCITY + LEVEL_PLAYER_VELOCITY*level);
		
		setFireVelocity(START_FIRE_VELOCITY + LEVEL_FIRE_VELOCITY*level);
		setFirePower(START_FIRE_POWER + LEVEL_FIRE_POWER*level);
		setRateOfFire(START_RATE_OF_FIRE - (LEVEL_RATE_OF_FIRE*level));
		
		setRocketVelocity(START_ROCKET_VELOCITY + LEVEL_ROCKET_VELOCITY*level);
		setRocketPower(START_ROCKET_POWER + LEVEL_ROCKET_POWER*level);
		setRateOfRocket(START_RATE_OF_ROCKET - (LEVEL_RATE_OF_ROCKET*level));
	}
	
	/**
	 * Base stats are recomputed before initSkills multiplies them, so repeated calls do not stack
	 * the multipliers.
	 */
	public void init() {
		setHealth(START_HEALTH + LEVEL_HEALTH*mLevel);
		setPlayerVelocity(START_PLAYER_VELOCITY + LEVEL_PLAYER_VELOCITY*mLevel);
		
		setFireVelocity(START_FIRE_VELOCITY + LEVEL_FIRE_VELOCITY*mLevel);
		setFirePower(START_FIRE_POWER + LEVEL_FIRE_POWER*mLevel);
		setRateOfFire(START_RATE_OF_FIRE - (LEVEL_RATE_OF_FIRE*mLevel));
		
		setRocketVelocity(START_ROCKET_VELOCITY + LEVEL_ROCKET_VELOCITY*mLevel);
		setRocketPower(START_ROCKET_POWER + LEVEL_ROCKET_POWER*mLevel);
		setRateOfRocket(START_RATE_OF_ROCKET - (LEVEL_RATE_OF_ROCKET*mLevel));
		
		if (mSkillsModel != null) {
			initSkills();
		}
	}
	
	/**
	 * Base health for mLevel times the health skill value; setSkillsModel must have been called
	 * first, since mSkillsModel is used directly.
	 */
	public float getMaxHealth(){
		return (START_HEALTH + LEVEL_HEALTH*mLevel) * mSkillsModel.getHealthSkillValue();
	}

	public float getPlayerVelocity() {
		return mPlayerVelocity;
	}

	public void setPlayerVelocity(float playerVelocity) {
		this.mPlayerVelocity = playerVelocity;
	}

	public float getFireVelocity() {
		return mFireVelocity;
	}

	public void setFireVelocity(float fireVelocity) {
		this.mFireVelocity = fireVelocity;
	}

	public float getRocketVelocity() {
		return mRocketVelocity;
	}

	public void setRocketVelocity(float rocketVelocity) {
		this.mRocketVelocity = rocketVelocity;
	}

	public float getRateOfFire() {
		return mRateOfFire;
	}

	public void setRateOfFire(float rateOfFire) {
		this.mRateOfFire = rateOfFire;
	}

	public float getRateOfRocket() {
		return mRateOfRocket;
	}

	public void setRateOfRocket(float rateOfRocket) {
		this.mRateOfRocket = rateOfRocket;
	}

	public float getFirePower() {
		return mFirePower;
	}

	public void setFirePower(float firePower) {
		this.mFirePower = firePower;
	}

	public float getRocketPower() {
		return mRocketPower;
	}

	public void setRocketPower(float rocketPower) {
		this.mRocketPower = rocketPower;
	}

	public float getHealth() {
		return mHealth;
	}

	public void setHealth(float health) {
		this.mHealth = health;
	}

	public int getLevel() {
		return mLevel;
	}

	public void setLevel(int level) {
		this.mLevel = level;
	}

	public long getExperience() {
		return mExperience;
	}

	public void setExperience(long experience) {
		this.mExperience = experience;
	}
	
	public void addExperience(long experience){
		mExperience += experience;
	}

	public long getMoney() {
		return mMoney;
	}

	public void setMoney(long money) {
		this.mMoney = money;
	}
	
	public void addMoney(long money){
		mMoney +=money;
	}
	
	public void damage(float damage){
		// No lower bound: health can go negative.
		mHealth -= damage;
	}
	
	/**
	 * Goes through init(int), so skill multipliers are left off and current health resets to the
	 * new level's base.
	 */
	public void levelUp(){
		mLevel+=1;
		init(mLevel);
	}
	
	public void setSkillsModel(SkillsModel skillsModel) {
		mSkillsModel = skillsModel;
	}
	
	/**
	 * Multiplies current values, so it must run right after base values are set, as init() does.
	 */
	protected void initSkills(){
		mHealth *= mSkillsModel.getHealthSkillValue();
		mPlayerVelocity *= mSkillsModel.getPlayerVelocitySkillValue();
		mFireVelocity *= mSkillsModel.getFireVelocitySkillValue();
		mFirePower *= mSkillsModel.getFirePowerSkillValue();
		mRateOfFire *= mSkillsModel.getRateOfFireSkillValue();
		mRocketVelocity *= mSkillsModel.getRocketVelocitySkillValue();
		mRocketPower *= mSkillsModel.getRocketPowerSkillValue();
		mRateOfRocket *= mSkillsModel.getRateOfRocketSkillValue();
	}

	public SkillsModel getSkillsModel() {
		return mSkillsModel;
	}
	
	public int totalSkills(){
		// Needs a skills model set.
		return mSkillsModel.totalSkills();
	}
	
}
