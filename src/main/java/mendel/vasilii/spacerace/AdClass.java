/*
 * Counts steps in shared static state and reports true once three or more have accumulated,
 * restarting the count when it does.
 */
package mendel.vasilii.spacerace;

import android.util.Log;

public class AdClass {

    private static final int STEPS = 3;
    private static int sSteps = 0;

    private AdClass() {

    }

    public static boolean isAd() {
        // Reaching the threshold resets the count, so with STEPS 3 the calls add, add, add, isAd
        // give true and an immediate second isAd gives false.
        if (sSteps >= STEPS) {
            sSteps = 0;
            return true;
        } else {
            return false;
        }
    }

    public static void addStep() {
        sSteps++;
        Log.d("MyTag", "steps = " + sSteps);
    }

    public static int getSteps() {
        return sSteps;
    }

}
