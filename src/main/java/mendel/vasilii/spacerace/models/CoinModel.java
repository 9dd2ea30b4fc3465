/*
 * Models a coin that carries a long value, a velocity vector and a destroy flag that starts false.
 */
package mendel.vasilii.spacerace.models;

import com.badlogic.gdx.math.Vector2;

public class CoinModel extends DynamicElement {
	protected long mValue;
	/**
	 * Null until setVelocity is called. The vector is kept by reference, not copied.
	 */
	protected Vector2 mVelocity;
	protected boolean mIsDestroy;

	
	public CoinModel(long value){
		super(COIN);
		mValue = value;
		mIsDestroy = false;
	}
	
	public long getValue() {
		return mValue;
	}

	public void setValue(long value) {
		this.mValue = value;
	}
	
	public Vector2 getVelocity() {
		return mVelocity;
	}

	public void setVelocity(Vector2 velocity) {
		this.mVelocity = velocity;
	}
	
	public boolean isDestroy() {
		return mIsDestroy;
	}

	public void setDestroy(boolean destroy) {
		this.mIsDestroy = destroy;
	}

}
