/*
 * Callback that receives the FragActor reported as destroyed.
 */
package mendel.vasilii.spacerace.interfaces;

import mendel.vasilii.spacerace.actors.stages.FragActor;

public interface FragDestroyListener {
	public void fragDestroy(FragActor frag);
}
