/*
 * Callback taking a dynamic element model and its x and y floats.
 */
package mendel.vasilii.spacerace.interfaces;

import mendel.vasilii.spacerace.models.DynamicElement;

public interface ElementDestroyListener {
	public void elementDestroy(DynamicElement elem, float x, float y);
}
