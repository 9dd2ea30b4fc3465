/*
 * Checks the main menu: its starting state, navigation with Play and BACK, Exit, the release of
 * resources on dispose, and the one-time shop hint. The UI is driven by Device taps and BACK
 * presses, and results are read from the current stage, the launcher activity and QueryPreference.
 */
package mendel.vasilii.spacerace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.ObjectSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mendel.vasilii.spacerace.actors.ArrowActor;
import mendel.vasilii.spacerace.stages.MainMenuStage;
import mendel.vasilii.spacerace.stages.WorldsStage;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /** Job 1: the launcher opens the main menu; music plays in races only. */
    @Test
    public void startShowsMainMenuWithoutMusic() {
        Device device = Device.start();
        assertTrue(device.stage() instanceof MainMenuStage);
        assertFalse(device.music());
    }

    /** Job 2: Play opens the worlds screen, BACK returns to the menu. */
    @Test
    public void playOpensWorldsAndBackReturns() {
        Device device = Device.start();
        device.tap(625, 380);
        assertTrue(device.stage() instanceof WorldsStage);
        device.back();
        assertTrue(device.stage() instanceof MainMenuStage);
    }

    /** The game catches BACK: on the main menu it does not close the activity. */
    @Test
    public void backOnMainMenuKeepsActivityRunning() {
        Device device = Device.start();
        device.back();
        assertFalse(device.launcher().isFinishing());
        assertTrue(device.stage() instanceof MainMenuStage);
    }

    /** Job 21: Exit finishes the activity. */
    @Test
    public void exitFinishesActivity() {
        Device device = Device.start();
        device.tap(625, 140);
        assertTrue(device.launcher().isFinishing());
    }

    /** Job 21: disposing the game releases the fonts and every atlas, not only the textures. */
    @Test
    public void disposeReleasesFontsAndAtlases() {
        Device device = Device.start();
        ResourcesAll resources = ResourcesAll.newInstance();
        // Textures from every atlas and both fonts are gathered before dispose, and the set keeps
        // a texture shared by several atlases only once.
        ObjectSet<Texture> textures = new ObjectSet<>(resources.mAtlasEffects.getTextures());
        for (TextureAtlas atlas : resources.mMapAtlas.values()) {
            textures.addAll(atlas.getTextures());
        }
        textures.add(resources.getFontGameInfo().getRegion().getTexture());
        textures.add(resources.getFontMenuInfo().getRegion().getTexture());
        device.game().dispose();
        for (Texture texture : textures) {
            // A disposed libGDX texture has its handle reset to 0.
            assertEquals(0, texture.getTextureObjectHandle());
        }
    }

    /** Job 20: with more than $500 the arrow points at the shop once, under its own preference. */
    @Test
    public void shopHintShowsOnceWithMoreThan500() {
        Device device = Device.start();
        // 501 is the smallest whole amount above 500, and saving it lets the next start read it.
        device.game().getPlayerModel().setMoney(501);
        device.game().savePlayer();

        Device restarted = Device.start();
        assertNotNull(Stages.find(restarted.stage(), ArrowActor.class));
        // The shop preference becomes 1 once the arrow has shown while the warning preference
        // stays 0, so the two hints are stored separately.
        assertEquals(1, QueryPreference.getShowShop(restarted.launcher()));
        assertEquals(0, QueryPreference.getShowWarning(restarted.launcher()));
        // A third start, with the shop preference already set, shows no arrow.
        assertNull(Stages.find(Device.start().stage(), ArrowActor.class));
    }
}
