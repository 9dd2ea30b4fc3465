/*
 * Stand-in for the games service's SDK, which can't be had here: sign-in and achievements.
 * Signing in completes on the main looper; an achievement is unlocked once, and only for a signed-in
 * player. Each step goes to the Android log under the tag GamesService.
 */
package mendel.vasilii.spacerace.standin;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class GamesService {

    private static final String TAG = "GamesService";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Set<String> mUnlocked = new HashSet<>();
    private boolean mSignedIn;

    public void signIn(final Runnable onSignedIn) {
        Log.d(TAG, "signing in");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mSignedIn = true;
                Log.d(TAG, "signed in");
                onSignedIn.run();
            }
        });
    }

    public void unlockAchievement(String name) {
        if (!mSignedIn) {
            Log.d(TAG, "not signed in: " + name + " stays locked");
        } else if (mUnlocked.add(name)) {
            Log.d(TAG, "achievement unlocked: " + name);
        }
    }
}
