/*
 * Checks the skills shop: buying a skill, and the second page of tiles. Tiles are found by their
 * type among the stage's actors, and results are compared between the in-memory player and the
 * player the database returns.
 */
package mendel.vasilii.spacerace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mendel.vasilii.spacerace.actors.OneSkillActor;
import mendel.vasilii.spacerace.actors.SkillsActor;
import mendel.vasilii.spacerace.database.SpaceRaceDatabase;
import mendel.vasilii.spacerace.dialogs.BuySkillDialog;
import mendel.vasilii.spacerace.stages.SkillsStage;

@RunWith(RobolectricTestRunner.class)
public class SkillsShopTest {

    /**
     * Returns the first OneSkillActor of that type on the current stage, or null when none is
     * shown.
     */
    private static OneSkillActor tile(Device device, int type) {
        for (Actor actor : device.stage().getActors()) {
            if (actor instanceof OneSkillActor && ((OneSkillActor) actor).getType() == type) {
                return (OneSkillActor) actor;
            }
        }
        return null;
    }

    /** Job 12: Buy spends money, raises the skill and saves both. */
    @Test
    public void buyRaisesSkillAndSaves() {
        Device device = Device.start();
        device.game().getPlayerModel().setMoney(10000);
        // 50,420 opens the skills shop from the main menu.
        device.tap(50, 420);
        OneSkillActor health = tile(device, SkillsActor.SHIP);
        // Taps 45 pixels into the ship tile to open its buy dialog; 520,145 is Buy.
        device.tap(health.getX() + 45, health.getY() + 45);
        device.tap(520, 145);

        SpaceRaceDatabase db = SpaceRaceDatabase.getInstance(device.launcher());
        assertEquals(1, db.getSkillsModel().getHealthSkill());
        assertTrue(db.getPlayerModel().getMoney() < 10000);
        // Equal money in memory and in the database shows that the purchase was saved, not only
        // spent.
        assertEquals(device.game().getPlayerModel().getMoney(), db.getPlayerModel().getMoney());
    }

    /** Job 12: the second page shows the fire bonus levels, and its tiles answer at their margin. */
    @Test
    public void secondPageFireTilesShowTheirLevelsAndOpenBuyDialog() {
        Device device = Device.start();
        // Levels are set before the shop opens so that its tiles are built with them.
        device.game().getPlayerModel().getSkillsModel().setFireThree(2);
        device.game().getPlayerModel().getSkillsModel().setFireTime(3);
        device.tap(50, 420);
        assertTrue(device.stage() instanceof SkillsStage);
        // The fire bonus tiles use the types ROCKET + 10 and ROCKET + 11.
        assertEquals(2, tile(device, SkillsActor.ROCKET + 10).getLevel());
        assertEquals(3, tile(device, SkillsActor.ROCKET + 11).getLevel());

        // 732,367 slides to the second page, and 40 frames let the slide finish.
        device.tap(732, 367);
        device.frames(40);
        OneSkillActor fireThree = tile(device, SkillsActor.ROCKET + 10);
        // Five pixels left of the tile's x falls in its margin, which must still answer the tap.
        device.tap(fireThree.getX() - 5, fireThree.getY() + 45);
        assertNotNull(Stages.find(device.stage(), BuySkillDialog.class));
    }
}
