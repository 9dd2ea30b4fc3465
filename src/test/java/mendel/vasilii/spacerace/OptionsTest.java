/*
 * Checks the options screen, namely the music and sound toggles, the tilt-control checkbox and the
 * calibration screen, reading each result back through QueryPreference or the database.
 */
package mendel.vasilii.spacerace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mendel.vasilii.spacerace.stages.CalibrateStage;
import mendel.vasilii.spacerace.stages.MainMenuStage;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

    /** Job 13: both toggles and the tilt checkbox are saved; the music toggle plays nothing. */
    @Test
    public void togglesAndTiltCheckboxAreSaved() {
        Device device = Device.start();
        device.tap(625, 260);
        // Music starts on, so the first tap turns it off and the second turns it back on; even
        // then the menu plays nothing.
        device.tap(475, 190);
        assertFalse(QueryPreference.getMusic(device.launcher()));
        device.tap(475, 190);
        assertTrue(QueryPreference.getMusic(device.launcher()));
        assertFalse(device.music());

        device.tap(325, 190);
        assertFalse(QueryPreference.getSound(device.launcher()));
        device.tap(550, 330);
        assertTrue(QueryPreference.getControlGyroscope(device.launcher()));
        device.back();
        assertTrue(device.stage() instanceof MainMenuStage);
    }

    /** Job 14: a sampled direction is kept with OK and written to the database with Save. */
    @Test
    public void calibrationIsSampledAndSaved() {
        Device device = Device.start();
        QueryPreference.setControlGyroscope(device.launcher(), true);
        device.tap(625, 260);
        device.tap(610, 330);
        assertTrue(device.stage() instanceof CalibrateStage);

        // The device tilt is set to 0 and 7 before sampling. After 180 frames, the second tap at
        // 592,170 keeps the sample and 697,62 saves it, so the stored top value is exactly 7.
        device.tap(200, 400);
        device.tilt(0f, 7f);
        device.tap(592, 170);
        device.frames(180);
        device.tap(592, 170);
        device.tap(697, 62);
        // A new GyroscopeControl built with null reads back the values that were saved.
        assertEquals(7f, new GyroscopeControl(null).get(GyroscopeControl.CALIBRATE_TOP), 0f);
    }
}
