/*
 * Holds one player shot (PLAYER_FIRE) with its speed, power, rotation and destroy flag. All values
 * start at zero or false and are set through setters.
 */
package mendel.vasilii.spacerace.models;

public class FireModel extends DynamicElement {
	protected float mVelocity;
	protected float mPower;
	protected float mRotation;
	
	/**
	 * Set by the field initializer, so the flag is false before any setter runs.
	 */
	protected boolean mDestroy = false;
	
	public FireModel(){
		super(PLAYER_FIRE);
	}

	public float getVelocity() {
		return mVelocity;
	}

	public void setVelocity(float velocity) {
		this.mVelocity = velocity;
	}

	public float getPower() {
		return mPower;
	}

	public void setPower(float power) {
		this.mPower = power;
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
	
	
}
