/*
 * Holds the mutable state of a fighter enemy that shoots: speed, health, rewards, rotation, a
 * destroy flag, and rate of fire, shot speed and shot power. It is created empty or loaded from a
 * LevelModel.ElementModel. Health is lowered only through damage, which has no lower bound.
 */
package mendel.vasilii.spacerace.models;

public class FighterModel extends DynamicElement {
	
	protected float mVelocity;
	protected float mHealth;
	protected int mExperience;
	protected int mMoney;
	protected boolean mDestroy;
	protected float mRotation;
	protected float mRateOfFire;
	protected float mFireVelocity;
	protected float mFirePower;
	
	public FighterModel(){
		super(FIGHTER);
		mDestroy = false;
	}

	/**
	 * Calls the no-argument constructor first to fix the FIGHTER type and the false destroy flag.
	 */
	public FighterModel(LevelModel.ElementModel model){
		this();	
		
		mVelocity = model.get(LevelModel.ELEMENT_VELOCITY);
		mRateOfFire = model.get(LevelModel.RATE_OF_FIRE);
		mFireVelocity = model.get(LevelModel.FIRE_VELOCITY);
		mFirePower = model.get(LevelModel.FIRE_POWER);
		// Experience and money are cast to int, so a fraction is dropped; for example, 9.5 becomes
		// 9.
		mExperience = (int) model.get(LevelModel.ELEMENT_EXP);
		mMoney = (int) model.get(LevelModel.ELEMENT_MONEY);
		mHealth = model.get(LevelModel.ELEMENT_HEALTH);

	}
	
	public float getRotation() {
		return mRotation;
	}

	public void setRotation(float rotation) {
		this.mRotation = rotation;
	}
	
	public float getFireVelocity() {
		return mFireVelocity;
	}

	public void setFireVelocity(float fireVelocity) {
		this.mFireVelocity = fireVelocity;
	}

	public float getRateOfFire() {
		return mRateOfFire;
	}

	public void setRateOfFire(float rateOfFire) {
		this.mRateOfFire = rateOfFire;
	}

	public float getFirePower() {
		return mFirePower;
	}

	public void setFirePower(float firePower) {
		this.mFirePower = firePower;
	}

	public float getVelocity() {
		return mVelocity;
	}

	public void setVelocity(float velocity) {
		this.mVelocity = velocity;
	}
	
	public int getExperience() {
		return mExperience;
	}

	public void setExperience(int experience) {
		this.mExperience = experience;
	}
	
	public int getMoney() {
		return mMoney;
	}

	public void setMoney(int money) {
		this.mMoney = money;
	}

	public float getHealth() {
		return mHealth;
	}

	public void setHealth(float health) {
		this.mHealth = health;
	}

	public boolean isDestroy() {
		return mDestroy;
	}

	public void setDestroy(boolean destroy) {
		this.mDestroy = destroy;
	}
	
	/**
	 * Health 4 after damage 6 is -2, and the destroy flag is untouched.
	 */
	public void damage(float d){
		mHealth -= d;
	}
}
