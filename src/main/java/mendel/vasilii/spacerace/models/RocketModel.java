/*
 * A player rocket element of type PLAYER_ROCKET holding velocity, power and a destroy flag that
 * starts false; velocity and power are set only through the setters.
 */
package mendel.vasilii.spacerace.models;

public class RocketModel extends DynamicElement {

	protected float mVelocity;
	protected float mPower;
	
	protected boolean mDestroy = false;
	
	public RocketModel() {
		super(PLAYER_ROCKET);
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
	
}
