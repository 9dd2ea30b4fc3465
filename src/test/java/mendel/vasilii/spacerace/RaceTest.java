package mendel.vasilii.spacerace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import mendel.vasilii.spacerace.actors.WarningActor;
import mendel.vasilii.spacerace.actors.stages.PlayerActor;
import mendel.vasilii.spacerace.actors.stages.RocketActor;
import mendel.vasilii.spacerace.database.SpaceRaceDatabase;
import mendel.vasilii.spacerace.dialogs.LoserActor;
import mendel.vasilii.spacerace.dialogs.PreStartDialog;
import mendel.vasilii.spacerace.stages.RaceStage;

@RunWith(RobolectricTestRunner.class)
public class RaceTest {

    private static RaceStage openLevel(Device device, int world, int level) {
        device.game().openLevel(world, level);
        device.frames(2);
        return (RaceStage) device.stage();
    }

    /** Job 11: the new-enemy warning shows once; BACK leads on to the pre-start dialog. */
    @Test
    public void newEnemyWarningShowsOnceThenPreStart() {
        Device device = Device.start();
        RaceStage race = openLevel(device, 0, 76);
        assertNotNull(Stages.find(race, WarningActor.class));
        device.back();
        assertNotNull(Stages.find(race, PreStartDialog.class));

        race = openLevel(device, 0, 76);
        assertNull(Stages.find(race, WarningActor.class));
        assertNotNull(Stages.find(race, PreStartDialog.class));
    }

    /** Job 8: a destroyed ship loses the race, and steering no longer reaches its freed body. */
    @Test
    public void destroyedShipLosesAndStopsMoving() {
        Device device = Device.start();
        RaceStage race = openLevel(device, 0, 1);
        PlayerActor player = race.getPlayerActor();
        Body shipBody = ReflectionHelpers.getField(player, "mBody");
        device.game().getPlayerModel().setHealth(0);
        device.frames(10);
        assertTrue(race.isOver());
        assertNotNull(Stages.find(race, LoserActor.class));

        // Box2D hands the destroyed ship's Body object to a later body.
        BodyDef dynamic = new BodyDef();
        dynamic.type = BodyDef.BodyType.DynamicBody;
        Body reused = null;
        for (int i = 0; i < 100 && reused != shipBody; i++) {
            reused = race.getWorld().createBody(dynamic);
        }
        assertSame(shipBody, reused);
        reused.setLinearVelocity(3, 4);
        player.move(new Vector2(1, 0));
        assertEquals(3f, reused.getLinearVelocity().x, 0f);
    }

    /** Job 15: tilt steering measures the sideways tilt from the calibrated rest value. */
    @Test
    public void tiltAtCalibratedRestKeepsShipStill() {
        Device device = Device.start();
        QueryPreference.setControlGyroscope(device.launcher(), true);
        GyroscopeControl calibration = new GyroscopeControl(null);
        calibration.set(GyroscopeControl.CALIBRATE_W_STAND, 2f);
        SpaceRaceDatabase.getInstance(device.launcher()).saveGyroscope(calibration);

        RaceStage race = openLevel(device, 0, 1);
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
        for (int i = 0; i < 120 && rocket == null; i++) {
            device.hold(1, 645, 55);
            rocket = Stages.find(race, RocketActor.class);
        }
        Body body = ReflectionHelpers.getField(rocket, "mBody");
        assertEquals(body.getPosition().x * 2, rocket.getBangPosition().x, 0.01f);
        assertTrue(rocket.getBangPosition().y > body.getPosition().y * 2);
    }
}
