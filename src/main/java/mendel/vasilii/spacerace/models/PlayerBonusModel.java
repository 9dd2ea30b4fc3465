package mendel.vasilii.spacerace.models;

/**
 * The bonus kind is kept separately from element type 17, which all player bonuses share.
 */
public class PlayerBonusModel extends DynamicElement {
	
	protected int mTypeBonus;
	
	public PlayerBonusModel(int typeBonus) {
		// element type of a player bonus
		super(17);
		mTypeBonus = typeBonus;
	}

	public int getTypeBonus() {
		return mTypeBonus;
	}

	public void setTypeBonus(int typeBonus) {
		this.mTypeBonus = typeBonus;
	}

}
