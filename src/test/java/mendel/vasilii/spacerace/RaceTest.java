/*
 * Exercises a running race: enemy warnings and the pre-start dialog, steering by touch and by
 * tilt, firing, winning, losing, the pre-start shop, and whether Box2D bodies line up with their
 * sprites. Races are opened directly through the game's openLevel, and their state is read by
 * reflection from private fields such as mBody, mSprite and mDeltaElements. To reach an outcome
 * quickly, some tests set the stage model or a frag's health directly instead of playing the race
 * out.
 */
package mendel.vasilii.spacerace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import mendel.vasilii.spacerace.actors.WarningActor;
import mendel.vasilii.spacerace.actors.stages.CoinActor;
import mendel.vasilii.spacerace.actors.stages.FireActor;
import mendel.vasilii.spacerace.actors.stages.FragActor;
import mendel.vasilii.spacerace.actors.stages.FragFireActor;
import mendel.vasilii.spacerace.actors.stages.PlayerActor;
import mendel.vasilii.spacerace.actors.stages.RockAActor;
import mendel.vasilii.spacerace.actors.stages.RocketActor;
import mendel.vasilii.spacerace.actors.stages.TorpedoActor;
import mendel.vasilii.spacerace.actors.stages.TowerActor;
import mendel.vasilii.spacerace.database.SpaceRaceDatabase;
import mendel.vasilii.spacerace.dialogs.LoserActor;
import mendel.vasilii.spacerace.dialogs.PreStartDialog;
import mendel.vasilii.spacerace.dialogs.WinnerActor;
import mendel.vasilii.spacerace.models.FragFireModel;
import mendel.vasilii.spacerace.models.LevelModel;
import mendel.vasilii.spacerace.stages.RaceStage;

@RunWith(RobolectricTestRunner.class)
public class RaceTest {

    /**
     * Two frames after openLevel let the new RaceStage become the current stage before it is cast.
     */
    private static RaceStage openLevel(Device device, int world, int level) {
        device.game().openLevel(world, level);
        device.frames(2);
        return (RaceStage) device.stage();
    }

    /** Job 11: the new-enemy warning shows once; BACK leads on to the pre-start dialog. */
    @Test
    public void newEnemyWarningShowsOnceThenPreStart() {
        Device device = Device.start();
        // World 0, level 76 shows the new-enemy warning the first time it opens.
        RaceStage race = openLevel(device, 0, 76);
        assertNotNull(Stages.find(race, WarningActor.class));
        device.back();
        assertNotNull(Stages.find(race, PreStartDialog.class));

        // Opening the same level again skips the warning that was already seen and goes straight
        // to the pre-start dialog.
        race = openLevel(device, 0, 76);
        assertNull(Stages.find(race, WarningActor.class));
        assertNotNull(Stages.find(race, PreStartDialog.class));
    }

    /** Job 5: the ship moves while the round control is held. */
    @Test
    public void shipMovesWhileControlHeld() {
        Device device = Device.start();
        RaceStage race = openLevel(device, 0, 1);
        Body ship = ReflectionHelpers.getField(race.getPlayerActor(), "mBody");
        float start = ship.getPosition().x;
        // Holds the round control at 140,80 for 30 frames, then checks that the ship's x has
        // grown.
        device.hold(30, 140, 80);
        assertTrue(ship.getPosition().x > start);
    }

    /** Job 6: bullets from the fire button destroy a frag, which drops coins. */
    @Test
    public void bulletsDestroyFragAndCoinsDrop() {
        Device device = Device.start();
        RaceStage race = openLevel(device, 0, 1);
        Body ship = ReflectionHelpers.getField(race.getPlayerActor(), "mBody");
        // Each pass moves the ship under the current frag and fires for one frame, for up to 200
        // passes, until the first frag is destroyed.
        for (int i = 0; i < 200 && race.getStageModel().getFragDestroyed() == 0; i++) {
            Body frag = ReflectionHelpers.getField(Stages.find(race, FragActor.class), "mBody");
            ship.setTransform(frag.getPosition().x, ship.getPosition().y, 0);
            device.hold(1, 750, 55);
        }
        assertEquals(1, race.getStageModel().getFragDestroyed());
        assertNotNull(Stages.find(race, CoinActor.class));
    }

    /** Jobs 6, 7: destroyed frags pay; the last one wins, saves the record and opens the next level. */
    @Test
    public void destroyingTargetFragsWinsTheRace() {
        Device device = Device.start();
        RaceStage race = openLevel(device, 0, 1);
        // Frags are killed by damage equal to their health instead of by shooting, five frames
        // apart, until the race ends or 100 passes run out.
        for (int i = 0; i < 100 && !race.isOver(); i++) {
            FragActor frag = Stages.find(race, FragActor.class);
            if (frag != null) {
                frag.getFragModel().damage(frag.getFragModel().getHealth());
            }
            device.frames(5);
        }
        // Two more frames let the winner dialog be added once the race is over.
        device.frames(2);
        assertNotNull(Stages.find(race, WinnerActor.class));
        SpaceRaceDatabase db = SpaceRaceDatabase.getInstance(device.launcher());
        // getRecord takes the level first and then the world, so this reads world 0, level 1,
        // which must hold one star.
        assertEquals(1, db.getRecord(1, 0).getStar1());
        assertEquals(1, db.getLastLevel(0));
        assertTrue(db.getPlayerModel().getMoney() > 0);
        assertTrue(db.getPlayerModel().getExperience() >= race.getLevelModel().getExperience());

        // 525,320 on the winner dialog opens the next level, which is level 2.
        device.tap(525, 320);
        assertEquals(2, ((RaceStage) device.stage()).getLevelModel().getLevel());
    }

    /** Job 8: passing target_max_range loses the race. */
    @Test
    public void rangePastTargetLoses() {
        Device device = Device.start();
        RaceStage race = openLevel(device, 0, 1);
        // Setting the range straight to target_max_range reaches the losing limit, and three
        // frames let the loser dialog appear.
        race.getStageModel().setRange((long) race.getLevelModel().getTargetMaxRange());
        device.frames(3);
        assertNotNull(Stages.find(race, LoserActor.class));
    }

    /** Job 10: from level 6 the pre-start dialog sells double health for the star3 price. */
    @Test
    public void preStartShopSellsDoubleHealth() {
        Device device = Device.start();
        // 10000 is more than the star3 price, so the purchase goes through.
        device.game().getPlayerModel().setMoney(10000);
        RaceStage race = openLevel(device, 0, 6);
        float health = device.game().getPlayerModel().getHealth();
        // 230,172 buys double health, and 565,242 then starts the race and closes the dialog.
        device.tap(230, 172);
        assertEquals(2 * health, device.game().getPlayerModel().getHealth(), 0.01f);
        // The amount charged is this level's star3 price, cut to a whole number.
        assertEquals(10000 - (long) race.getLevelModel().getStar3(), device.game().getPlayerModel().getMoney());
        device.tap(565, 242);
        assertNull(Stages.find(race, PreStartDialog.class));
    }

    /** Job 8: a destroyed ship loses the race, and steering no longer reaches its freed body. */
    @Test
    public void destroyedShipLosesAndStopsMoving() {
        Device device = Device.start();
        RaceStage race = openLevel(device, 0, 1);
        PlayerActor player = race.getPlayerActor();
        Body shipBody = ReflectionHelpers.getField(player, "mBody");
        // Zero health destroys the ship within ten frames and ends the race.
        device.game().getPlayerModel().setHealth(0);
        device.frames(10);
        assertTrue(race.isOver());
        assertNotNull(Stages.find(race, LoserActor.class));

        // Box2D hands the destroyed ship's Body object to a later body.
        BodyDef dynamic = new BodyDef();
        dynamic.type = BodyDef.BodyType.DynamicBody;
        Body reused = null;
        // The loop stops at the first body that is the ship's old object; it is only handed out
        // again once the ship's body has been freed, otherwise assertSame fails.
        for (int i = 0; i < 100 && reused != shipBody; i++) {
            reused = race.getWorld().createBody(dynamic);
        }
        assertSame(shipBody, reused);
        reused.setLinearVelocity(3, 4);
        // If the actor still held this body, move would change its velocity, so an unchanged x of
        // 3 shows that steering no longer reaches it.
        player.move(new Vector2(1, 0));
        assertEquals(3f, reused.getLinearVelocity().x, 0f);
    }

    /** Job 15: tilt steering measures the sideways tilt from the calibrated rest value. */
    @Test
    public void tiltAtCalibratedRestKeepsShipStill() {
        Device device = Device.start();
        QueryPreference.setControlGyroscope(device.launcher(), true);
        GyroscopeControl calibration = new GyroscopeControl(null);
        // The sideways rest value is 2: a tilt of 2 gives 2 - 2 = 0 and no sideways speed, while a
        // tilt of 6 gives 4 and a positive speed.
        calibration.set(GyroscopeControl.CALIBRATE_W_STAND, 2f);
        SpaceRaceDatabase.getInstance(device.launcher()).saveGyroscope(calibration);

        RaceStage race = openLevel(device, 0, 1);
        // The second value, 4.5, is the same in both tilts, so only the sideways change differs
        // between them.
        device.tilt(2f, 4.5f);
        device.frames(5);
        assertEquals(0f, race.getPlayerActor().getVelocity().x, 0f);
        device.tilt(6f, 4.5f);
        device.frames(5);
        assertTrue(race.getPlayerActor().getVelocity().x > 0);
    }

    /** Job 6: a rocket flying straight up bursts at its nose, not beside it. */
    @Test
    public void rocketBurstsAtItsNose() {
        Device device = Device.start();
        RaceStage race = openLevel(device, 0, 1);
        RocketActor rocket = null;
        // Fires from 645,55 one frame at a time until a rocket appears, for up to 120 frames.
        for (int i = 0; i < 120 && rocket == null; i++) {
            device.hold(1, 645, 55);
            rocket = Stages.find(race, RocketActor.class);
        }
        Body body = ReflectionHelpers.getField(rocket, "mBody");
        // The bang position is at twice the body's coordinates: it shares the body's x and lies
        // above its y, which puts the burst at the nose of a rocket flying up.
        assertEquals(body.getPosition().x * 2, rocket.getBangPosition().x, 0.01f);
        assertTrue(rocket.getBangPosition().y > body.getPosition().y * 2);
    }

    /** Job 6: a timed enemy first comes after a random part of its period, not at the start. */
    @Test
    public void timedEnemiesWaitForPartOfTheirPeriod() {
        Device device = Device.start();
        RaceStage race = openLevel(device, 0, 1);
        Map<Integer, Float> timers = ReflectionHelpers.getField(race, "mDeltaElements");
        float period = race.getLevelModel().getElement(LevelModel.TYPE_STONE).get(LevelModel.ELEMENT_PERIODICITY);
        assertNull(Stages.find(race, RockAActor.class));
        // The stone timer starts at no less than 0.1 of its period, so right after opening no
        // stone exists yet.
        assertTrue(timers.get(LevelModel.TYPE_STONE) >= 0.1f * period);
    }

    /** Job 6: shots, towers and torpedoes are hit where they are drawn: each hit box turns with its sprite. */
    @Test
    public void hitBoxesTurnWithTheirSprites() {
        Device device = Device.start();
        RaceStage race = openLevel(device, 0, 30);
        // Closes the pre-start dialog so that the race runs.
        device.tap(565, 242);
        Map<Integer, Float> timers = ReflectionHelpers.getField(race, "mDeltaElements");
        // Filling every timer to its full period makes each enemy type due on the next frame.
        timers.replaceAll((type, time) -> race.getLevelModel().getElement(type).get(LevelModel.ELEMENT_PERIODICITY));
        FragFireModel shot = new FragFireModel();
        // A shot turned 30 degrees, so that an unturned hit box would fail the angle check.
        shot.setRotation(30);
        race.addFragFire(400, 300, shot);

        Set<Class<?>> checked = new HashSet<>();
        // Fires every frame, for up to 60 frames, until all four actor classes have each been
        // checked at least once.
        for (int i = 0; i < 60 && checked.size() < 4; i++) {
            device.hold(1, 750, 55);
            for (Actor actor : race.getActors()) {
                if (actor instanceof FireActor || actor instanceof FragFireActor
                        || actor instanceof TowerActor || actor instanceof TorpedoActor) {
                    Body body = ReflectionHelpers.getField(actor, "mBody");
                    Sprite sprite = ReflectionHelpers.getField(actor, "mSprite");
                    // The boxes are symmetric, so half a turn apart still matches.
                    assertEquals(0, Math.sin(body.getAngle() - sprite.getRotation() * MathUtils.degreesToRadians), 1e-3);
                    checked.add(actor.getClass());
                }
            }
        }
        assertEquals(4, checked.size());
    }
}
