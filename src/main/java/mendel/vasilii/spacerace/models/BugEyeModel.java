/*
 * Holds the mutable state of a bug-eye enemy: speed, health, experience and money rewards,
 * rotation and a destroy flag. It is created empty or filled from a LevelModel.ElementModel.
 * damage subtracts without a floor and leaves the flag to the caller.
 */
package mendel.vasilii.spacerace.models;

public class BugEyeModel extends DynamicElement {
	
	protected float mVelocity;
	protected float mHealth;
	protected int mExperience;
	protected int mMoney;
	protected boolean mDestroy;
	protected float mRotation;
	
	public BugEyeModel(){
		super(BUG_EYE);
		mDestroy = false;
	}

	/**
	 * Delegates to the no-argument constructor so the BUG_EYE type and the cleared flag come
	 * first.
	 */
	public BugEyeModel(LevelModel.ElementModel model){
		this();	
		
		mVelocity = model.get(LevelModel.ELEMENT_VELOCITY);
		mHealth = model.get(LevelModel.ELEMENT_HEALTH);
		// The int casts truncate toward zero; for example, 4.9 money becomes 4.
		mExperience = (int) model.get(LevelModel.ELEMENT_EXP);
		mMoney = (int) model.get(LevelModel.ELEMENT_MONEY);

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
	
	/**
	 * Health 2 hit for 3 becomes -1, and the destroy flag does not change.
	 */
	public void damage(float d){
		mHealth -= d;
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
