/*
 * Callback with one no-argument click notification for an implementer.
 */
package mendel.vasilii.spacerace.interfaces;

public interface ClickInterface {
	void click();
}
