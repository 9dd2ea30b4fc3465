package mendel.vasilii.spacerace.interfaces;

import com.badlogic.gdx.math.Vector2;

/**
 * The caller passes a direction; whether it is kept or copied is up to the implementer.
 */
public interface ControlInterface {
	public void move(Vector2 direction);
}
