/*
 * Type-only model for a bounds element, with no state beyond its code.
 */
package mendel.vasilii.spacerace.models;

public class BoundsModel extends DynamicElement {
	
	public BoundsModel(){
		super(BOUNDS);
	}

}
