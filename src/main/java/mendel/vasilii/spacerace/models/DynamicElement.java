/*
 * Base of the game models. A set of int type codes tells the kinds apart, and each instance stores
 * its code plus an Actor reference.
 */
package mendel.vasilii.spacerace.models;

import com.badlogic.gdx.scenes.scene2d.Actor;

public abstract class DynamicElement {
	
	/**
	 * Codes run 0 to 17 with no gaps or repeats, so each code names exactly one kind. Subclasses
	 * pass theirs to the constructor.
	 */
	public static final int PLAYER = 0;
	public static final int FRAG = 1;
	public static final int PLAYER_FIRE = 2;
	public static final int PLAYER_ROCKET = 3;
	public static final int BOUNDS = 4;
	public static final int TOWER = 5;
	public static final int FRAG_FIRE = 6;
	public static final int TORPEDO = 7;
	public static final int FIGHTER = 8;
	public static final int BLADES = 9;
	public static final int BUG_EYE = 10;
	public static final int GREEN_BOMB = 11;
	public static final int BOMB = 12;
	public static final int ROCK = 13;
	public static final int FRAG_SHIELD = 14;
	public static final int COIN = 15;
	public static final int BONUS = 16;
	public static final int PLAYER_BONUS = 17;
	
	protected int mType;
	/**
	 * Null until setParent is called. Nothing in this class reads it except getParent.
	 */
	protected Actor mParent;

	public DynamicElement(int type){
		mType = type;
	}
	
	
	public int getType() {
		return mType;
	}

	public void setType(int type) {
		this.mType = type;
	}
	
	public Actor getParent() {
		return mParent;
	}

	public void setParent(Actor parent) {
		this.mParent = parent;
	}

}
