/*
 * Describes a bonus pickup through its bonus kind, a velocity vector and a destroy flag.
 * getBonusEffectName maps some kinds to an effect file name. BONUS_TIME is a float constant kept
 * next to the kind codes.
 */
package mendel.vasilii.spacerace.models;

import com.badlogic.gdx.math.Vector2;

public class BonusModel extends DynamicElement {
	
	public static final float BONUS_TIME = 5.0f;
	
	public static final int BONUS_MAGNET = 0;
	public static final int BONUS_SHIELD = 1;
	public static final int BONUS_FIRE = 2;
	public static final int BONUS_HEALTH = 3;
	public static final int BONUS_POWER = 4;
	public static final int MAX = 6;
	
	/**
	 * -1 means no kind has been assigned yet; it matches no case in getBonusEffectName.
	 */
	protected int mTypeBonus = -1;
	/**
	 * Stays null until setVelocity. The setter stores the caller's vector by reference, so later
	 * changes to that vector are seen here.
	 */
	protected Vector2 mVelocity;
	/**
	 * Starts false because the constructor never sets it.
	 */
	protected boolean mIsDestroy;
	
	public BonusModel(){
		super(BONUS);
	}
	
	public int getTypeBonus() {
		return mTypeBonus;
	}

	public void setTypeBonus(int type) {
		this.mTypeBonus = type;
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

	/**
	 * Only magnet, shield and fire have a file name. Health, power, -1 or any other value fall
	 * through the switch and return null.
	 */
	public static String getBonusEffectName(int bonus){
		String effectName = null;
		
		switch (bonus) {
        case BONUS_MAGNET:
        	effectName = "magnet.pe";
        	break;
        case BONUS_SHIELD:
        	effectName = "shield.pe";
        	break;
        case BONUS_FIRE:
        	effectName = "fire.pe";
        	break;
		}
		
		return effectName;
	}
	
}
