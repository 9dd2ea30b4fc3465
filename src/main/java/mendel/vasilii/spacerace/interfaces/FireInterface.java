/*
 * Two no-argument commands, fire and rocket, for an implementer to handle.
 */
package mendel.vasilii.spacerace.interfaces;

public interface FireInterface  {
	
	public void fire();
	public void rocket();
}
