/*
 * Holds a frag enemy's speed, health and experience and money rewards. It is built empty or from a
 * LevelModel.ElementModel, and unlike the other enemy models it has no rotation or destroy flag.
 */
package mendel.vasilii.spacerace.models;

public class FragModel extends DynamicElement {
	
	protected float mVelocity;
	protected float mHealth;
	protected int mExperience;
	protected int mMoney;
	

	public FragModel(){
		super(FRAG);
	}

	/**
	 * Runs the no-argument constructor so the FRAG type is set before the stats load.
	 */
	public FragModel(LevelModel.ElementModel model){
		this();	
		
		mVelocity = model.get(LevelModel.ELEMENT_VELOCITY);
		mHealth = model.get(LevelModel.ELEMENT_HEALTH);
		// The int cast drops any fraction, so 2.7 becomes 2.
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
	
	/**
	 * No clamp: health 1 after damage 2 is -1.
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
