package mendel.vasilii.spacerace.models;

/**
 * The bonus kind is kept separately from the PLAYER_BONUS element type, which all player bonuses
 * share.
 */
public class PlayerBonusModel extends DynamicElement {
	
	protected int mTypeBonus;
	
	public PlayerBonusModel(int typeBonus) {
		super(PLAYER_BONUS);
		mTypeBonus = typeBonus;
	}

	public int getTypeBonus() {
		return mTypeBonus;
	}

	public void setTypeBonus(int typeBonus) {
		this.mTypeBonus = typeBonus;
	}

}
