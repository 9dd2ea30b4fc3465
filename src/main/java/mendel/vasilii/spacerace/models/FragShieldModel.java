/*
 * Type-only model for a frag shield, with no state beyond its code.
 */
package mendel.vasilii.spacerace.models;

public class FragShieldModel extends DynamicElement {
	
	public FragShieldModel(){
		super(FRAG_SHIELD);
	}

}
