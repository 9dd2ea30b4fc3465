/*
 * A rock element of type ROCK whose stats can be copied from a level's ElementModel; damage lowers
 * health and the destroy flag starts false.
 */
package mendel.vasilii.spacerace.models;

public class RockModel extends DynamicElement {
	
	protected float mVelocity;
	protected float mHealth;
	
	protected boolean mDestroy = false;
	
	protected float mRotation;
	
	protected int mExperience;
	protected int mMoney;
	
	public RockModel() {
		super(ROCK);
	}
	
	/**
	 * Copies velocity, health, experience and money; experience and money are truncated to int,
	 * and any stat the element lacks arrives as -1 from ElementModel.get.
	 */
	public RockModel(LevelModel.ElementModel element) {
		this();
		mVelocity = element.get(LevelModel.ELEMENT_VELOCITY);
		mHealth = element.get(LevelModel.ELEMENT_HEALTH);
		mExperience = (int) element.get(LevelModel.ELEMENT_EXP);
		mMoney = (int) element.get(LevelModel.ELEMENT_MONEY);
	}

	public float getVelocity() {
		return mVelocity;
	}

	public void setVelocity(float velocity) {
		this.mVelocity = velocity;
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

	public float getRotation() {
		return mRotation;
	}

	public void setRotation(float rotation) {
		this.mRotation = rotation;
	}
	
	public void damage(float damage){
		// No lower bound: health can go negative.
		mHealth -= damage;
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
	
}
