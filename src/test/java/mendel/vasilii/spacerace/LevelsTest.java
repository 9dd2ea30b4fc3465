/*
 * Checks level navigation: a level-menu tile starting its race, the second world unlocking, page
 * sliding, and that every level asset parses. Wins are faked by writing a RecordModel straight
 * into the database, and the UI is driven by Device taps at screen coordinates.
 */
package mendel.vasilii.spacerace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;

import mendel.vasilii.spacerace.database.SpaceRaceDatabase;
import mendel.vasilii.spacerace.json.SpaceRaceJsonHelper;
import mendel.vasilii.spacerace.models.LevelModel;
import mendel.vasilii.spacerace.models.RecordModel;
import mendel.vasilii.spacerace.stages.LevelMenuStage;
import mendel.vasilii.spacerace.stages.World1RaceStage;
import mendel.vasilii.spacerace.stages.WorldsStage;

@RunWith(RobolectricTestRunner.class)
public class LevelsTest {

    /** Job 4: an open tile in the level menu starts the race of that level. */
    @Test
    public void openTileStartsItsRace() {
        Device device = Device.start();
        device.tap(625, 380);
        device.tap(220, 240);
        assertTrue(device.stage() instanceof LevelMenuStage);
        device.tap(100, 310);
        World1RaceStage race = (World1RaceStage) device.stage();
        assertEquals(1, race.getLevelModel().getLevel());
        assertEquals(0, race.getLevelModel().getWorld());
    }

    /**
     * Marks a level won by storing a record with one star, which is enough for the unlock rule
     * tested below.
     */
    private static void winLevel(Device device, int world, int level) {
        RecordModel record = new RecordModel();
        record.setLevel(level);
        record.setWorld(world);
        record.setStar1(1);
        SpaceRaceDatabase.getInstance(device.launcher()).setRecord(record);
    }

    /** Job 3: world 2 stays locked until world 1 level 15 is won; BACK returns to the worlds. */
    @Test
    public void secondWorldOpensOnceFirstWorldLevel15IsWon() {
        Device device = Device.start();
        device.tap(625, 380);
        // 580,240 is the second world's entry; while that world is locked, the worlds screen stays
        // in place.
        device.tap(580, 240);
        assertTrue(device.stage() instanceof WorldsStage);

        // The record is written after the screen was built, so the test presses BACK and reopens
        // the screen for the record to be read.
        winLevel(device, 0, 15);
        device.back();
        device.tap(625, 380);
        device.tap(580, 240);
        // mWorld counts from zero, so 1 is the second world.
        assertEquals(1, (int) ReflectionHelpers.getField(device.stage(), "mWorld"));
        device.back();
        assertTrue(device.stage() instanceof WorldsStage);
    }

    /** Job 4: after a page slide the tiles answer at their margin, and the page is remembered. */
    @Test
    public void slidPageTilesAnswerAtTheirMargin() {
        Device device = Device.start();
        winLevel(device, 0, 15);
        device.tap(625, 380);
        device.tap(220, 240);
        // 687,412 slides the menu to page two, and 40 frames let the slide finish before the
        // remembered page is read.
        device.tap(687, 412);
        device.frames(40);
        assertEquals(1, QueryPreference.getWorld1Page(device.launcher()));
        // On page two, the tile for level 16 sits near the left edge, so a tap at x 45 lands in
        // its margin.
        device.tap(45, 310);
        assertEquals(16, ((World1RaceStage) device.stage()).getLevelModel().getLevel());
    }

    @Test
    public void everyLevelFileParsesWithFragAndThreeStarsMoney() throws IOException {
        // File names number worlds from 1 while the game numbers them from 0; both worlds are
        // checked up to LEVELS_WORLD_1 levels.
        for (int world = 1; world <= 2; world++) {
            for (int level = 1; level <= SpaceRaceGame.LEVELS_WORLD_1; level++) {
                String path = "levels/world" + world + "/level_" + level + ".json";
                try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
                    LevelModel model = SpaceRaceJsonHelper.readLevel(in);
                    assertNotNull(path, model.getElement(LevelModel.TYPE_FRAG));
                    // Each assertion carries the path, so a failing run names the asset that
                    // broke.
                    assertTrue(path, model.getElement(LevelModel.TYPE_FRAG).get(LevelModel.ELEMENT_VELOCITY) > 0);
                    assertEquals(path, 3, model.getStarsMoney().size());
                }
            }
        }
    }
}
