/*
 * Holds a Box2D physics world with gravity (0, -20) and body sleeping enabled.
 */
package mendel.vasilii.spacerace;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;

public class RaceWorld {

    protected World mWorld;

    public RaceWorld() {
        mWorld = new World(new Vector2(0, -20), true);
    }
}
