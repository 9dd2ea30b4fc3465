/*
 * Turns device tilt into a movement vector in the range -1 to 1 on each axis and passes it to a
 * control interface. Seven calibration thresholds, keyed by the CALIBRATE_ constants, sit in a map
 * that starts with defaults and is handed to the database at construction; get and set read and
 * change them. act reads the accelerometer, maps each axis piecewise against these thresholds,
 * applies a dead zone and calls move.
 */
package mendel.vasilii.spacerace;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

import java.util.HashMap;
import java.util.Map;

import mendel.vasilii.spacerace.database.SpaceRaceDatabase;
import mendel.vasilii.spacerace.interfaces.ControlInterface;

public class GyroscopeControl {

    /**
     * Keys into mMap; TOP, H_STAND and BOTTOM bound the vertical axis, RIGHT, W_STAND and LEFT the
     * horizontal one.
     */
    public static final int CALIBRATE_NULL = 0;
    public static final int CALIBRATE_TOP = 1;
    public static final int CALIBRATE_H_STAND = 2;
    public static final int CALIBRATE_BOTTOM = 3;
    public static final int CALIBRATE_RIGHT = 4;
    public static final int CALIBRATE_W_STAND = 5;
    public static final int CALIBRATE_LEFT = 6;

    protected Map<Integer, Float> mMap;
    protected ControlInterface mControlInterface;

    protected float mDelta = 5;

    public GyroscopeControl(ControlInterface controlInterface) {
        mControlInterface = controlInterface;
        mMap = new HashMap<>();
        mMap.put(CALIBRATE_NULL, 0f);
        mMap.put(CALIBRATE_TOP, 8.5f);
        mMap.put(CALIBRATE_H_STAND, 4.5f);
        mMap.put(CALIBRATE_BOTTOM, 1f);
        mMap.put(CALIBRATE_RIGHT, 7f);
        mMap.put(CALIBRATE_W_STAND, 0f);
        mMap.put(CALIBRATE_LEFT, -7f);
        // The defaults must be in the map before the database read, which receives this object.
        SpaceRaceDatabase.getInstance(ResourcesAll.getContext()).readGyroscope(this);
    }

    public float get(int type) {
        // An unknown type has no entry, and unboxing the resulting null throws a
        // NullPointerException.
        return mMap.get(type);
    }

    public void set(int type, float value) {
        mMap.put(type, value);
    }

    public void act(float deltaTime) {
        float x = 0f, y = 0f;
        // The accelerometer's Y reading drives horizontal movement and its Z reading drives
        // vertical movement.
        float angleX = Gdx.input.getAccelerometerY();
        float angleY = Gdx.input.getAccelerometerZ();
        if (angleY > mMap.get(CALIBRATE_TOP)) {
            y = 1f;
        } else if (angleY > mMap.get(CALIBRATE_H_STAND)) {
            // With the defaults, angleY 6.5 gives 1 - (8.5 - 6.5) / (8.5 - 4.5) = 0.5.
            y = 1f - (mMap.get(CALIBRATE_TOP) - angleY) / (mMap.get(CALIBRATE_TOP) - mMap.get(CALIBRATE_H_STAND));
        } else if (angleY > mMap.get(CALIBRATE_BOTTOM)) {
            // Below the stand value this is negative: angleY 2.75 gives (2.75 - 4.5) / (4.5 - 1) =
            // -0.5.
            y = (angleY - mMap.get(CALIBRATE_H_STAND)) / (mMap.get(CALIBRATE_H_STAND) - mMap.get(CALIBRATE_BOTTOM));
        } else {
            y = -1f;
        }

        if (angleX > mMap.get(CALIBRATE_RIGHT)) {
            x = 1f;
        } else if (angleX > mMap.get(CALIBRATE_W_STAND)) {
            // With the defaults, angleX 3.5 gives (3.5 - 0) / (7 - 0) = 0.5.
            x = (angleX - mMap.get(CALIBRATE_W_STAND)) / (mMap.get(CALIBRATE_RIGHT) - mMap.get(CALIBRATE_W_STAND));
        } else if (angleX > mMap.get(CALIBRATE_LEFT)){
            // The absolute value is negated so the result stays negative; with the defaults,
            // angleX -3.5 gives -|(-3.5 - 0) / (0 - -7)| = -0.5.
            x = -1f * Math.abs((angleX - mMap.get(CALIBRATE_W_STAND)) / (mMap.get(CALIBRATE_W_STAND) - mMap.get(CALIBRATE_LEFT)));
        } else {
            x = -1f;
        }

        // Dead zones: vertical values under 0.3 and horizontal values under 0.15 in magnitude
        // become 0, so small tilts do not move anything.
        if (Math.abs(y) < 0.3f) {
            y = 0f;
        }
        if (Math.abs(x) < 0.15f) {
            x = 0f;
        }
        mControlInterface.move(new Vector2(x, y));
    }
}
