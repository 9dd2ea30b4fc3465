/*
 * Returns the first of the stage root's direct children that is an instance of the given class,
 * cast to it, or null if none is.
 */
package mendel.vasilii.spacerace;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

/** Finds the actors of a kind on a stage, as the player would see them. */
final class Stages {

    private Stages() {
    }

    static <T> T find(Stage stage, Class<T> kind) {
        for (Actor actor : stage.getActors()) {
            if (kind.isInstance(actor)) {
                return kind.cast(actor);
            }
        }
        return null;
    }
}
