/*
 * Device stand-in: plays the phone under Robolectric. It builds AndroidLauncher, does the GL
 * thread's part on the main thread (the GLSurfaceView never gets a surface here) with the GPU
 * stand-in, gives MediaPlayer media info, adds an accelerometer, and sends touches, keys and tilt
 * to the activity as a phone would. Run as a test (-Dtest=Device -Dsteps="...") it plays the
 * steps and prints the stage on screen and whether music plays after each one, and the stored
 * player at the end.
 */
package mendel.vasilii.spacerace;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.scenes.scene2d.Stage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.locks.LockSupport;

import javax.microedition.khronos.opengles.GL10;

import mendel.vasilii.spacerace.database.SpaceRaceDatabase;
import mendel.vasilii.spacerace.models.PlayerModel;

@RunWith(RobolectricTestRunner.class)
public class Device {

    private static final long FRAME_NANOS = 1_000_000_000L / 60;

    private AndroidLauncher mLauncher;
    private AndroidGraphics mGraphics;
    private GL10 mGl10;
    private ShadowSensorManager mSensors;
    private Sensor mAccelerometer;
    private long mLastFrame;
    private long mDownTime;

    /** Starts the game as a fresh process would: the game's static singletons begin empty. */
    public static Device start() {
        ReflectionHelpers.setStaticField(SpaceRaceDatabase.class, "sInstance", null);
        ReflectionHelpers.setStaticField(ResourcesAll.class, "sResourcesAll", null);
        ReflectionHelpers.setStaticField(AdClass.class, "sSteps", 0);
        return new Device().boot();
    }

    private Device boot() {
        ShadowLog.stream = System.out;
        // An hour long: Robolectric's MediaPlayer spins on the restart of a looping track.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        ActivityController<AndroidLauncher> controller = Robolectric.buildActivity(AndroidLauncher.class);
        mLauncher = controller.get();
        SensorManager sensorManager = (SensorManager) mLauncher.getApplicationContext()
                .getSystemService(Context.SENSOR_SERVICE);
        mSensors = shadowOf(sensorManager);
        mAccelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        mSensors.addSensor(mAccelerometer);
        controller.setup();

        mGraphics = (AndroidGraphics) mLauncher.getGraphics();
        mGl10 = new Gpu().gl10();
        mGraphics.onSurfaceCreated(mGl10, null);
        mGraphics.setGL20(new Gpu().gl20());
        View view = mGraphics.getView();
        mGraphics.onSurfaceChanged(mGl10, view.getWidth(), view.getHeight());
        frames(1);
        return this;
    }

    public AndroidLauncher launcher() {
        return mLauncher;
    }

    public SpaceRaceGame game() {
        return (SpaceRaceGame) mLauncher.getApplicationListener();
    }

    /** The stage on screen. */
    public Stage stage() {
        return ReflectionHelpers.getField(game(), "mStage");
    }

    public boolean music() {
        return ResourcesAll.newInstance().mMusic.isPlaying();
    }

    /** Runs frames at about 60 a second; between them the main looper runs one frame of its clock. */
    public void frames(int count) {
        for (int i = 0; i < count && !mLauncher.isFinishing(); i++) {
            long wait = mLastFrame + FRAME_NANOS - System.nanoTime();
            if (wait > 0) {
                LockSupport.parkNanos(wait);
            }
            mLastFrame = System.nanoTime();
            mGraphics.onDrawFrame(mGl10);
            // Delayed posts, such as AdService's one-second loads, fire only once frames have
            // moved this clock far enough, not in real time as on a phone.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(FRAME_NANOS));
        }
    }

    public void tap(float x, float y) {
        hold(1, x, y);
    }

    /** Touches one or two stage points (x, y, x, y) for the given frames, then lifts. */
    public void hold(int frames, float... points) {
        int count = points.length / 2;
        mDownTime = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, 1, points);
        if (count == 2) {
            touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, points);
        }
        for (int i = 0; i < Math.max(frames, 1); i++) {
            frames(1);
            touch(MotionEvent.ACTION_MOVE, count, points);
        }
        if (count == 2) {
            touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, points);
        }
        touch(MotionEvent.ACTION_UP, 1, points);
        frames(1);
    }

    private void touch(int action, int count, float[] points) {
        View view = mGraphics.getView();
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[2 * i] * view.getWidth() / SpaceRaceGame.WIDTH;
            coords[i].y = (SpaceRaceGame.HEIGHT - points[2 * i + 1]) * view.getHeight() / SpaceRaceGame.HEIGHT;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        MotionEvent event = MotionEvent.obtain(mDownTime, SystemClock.uptimeMillis(), action, count,
                properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        mLauncher.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Presses and releases BACK, as the phone's key would. */
    public void back() {
        mLauncher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        frames(1);
        mLauncher.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frames(2);
    }

    /** Sends accelerometer values (y, z; x stays 0) to the sensor listeners. */
    public void tilt(float y, float z) {
        SensorEvent event = SensorEventBuilder.newBuilder()
                .setSensor(mAccelerometer)
                .setValues(new float[] {0, y, z})
                .build();
        mSensors.sendSensorEventToListeners(event);
        frames(1);
    }

    /** Plays steps such as "tap 625,380; hold 80,80 750,55 120; back; tilt 2,9; wait 30". */
    public void play(String steps) {
        for (String step : steps.split(";")) {
            String[] words = step.trim().split("[\\s,]+");
            float[] n = new float[words.length - 1];
            for (int i = 1; i < words.length; i++) {
                n[i - 1] = Float.parseFloat(words[i]);
            }
            switch (words[0]) {
                case "tap": tap(n[0], n[1]); break;
                case "hold": hold((int) n[n.length - 1], Arrays.copyOf(n, n.length - 1)); break;
                case "back": back(); break;
                case "tilt": tilt(n[0], n[1]); break;
                case "wait": frames((int) n[0]); break;
                case "": break;
                default: throw new IllegalArgumentException("unknown step: " + step);
            }
            System.out.println("after '" + step.trim() + "': " + (mLauncher.isFinishing() ? "activity finished"
                    : stage().getClass().getSimpleName() + ", music " + (music() ? "playing" : "off")));
        }
    }

    @Test
    public void play() {
        Device device = start();
        System.out.println("started: " + device.stage().getClass().getSimpleName());
        device.play(System.getProperty("steps", ""));
        PlayerModel player = SpaceRaceDatabase.getInstance(device.launcher()).getPlayerModel();
        System.out.println("player: level " + player.getLevel() + ", money " + player.getMoney()
                + ", experience " + player.getExperience());
    }
}
