/*
 * Stand-in for the games service's SDK, which can't be had here: sign-in, achievements and the
 * saved game. Signing in completes on the main looper and is remembered in the app's shared
 * preferences; a silent sign-in succeeds only for a player who has signed in on this install
 * before. An achievement is unlocked once, and only for a signed-in player. The player has one
 * saved game, which each save replaces. Each step goes to the Android log under the tag
 * GamesService.
 */
package mendel.vasilii.spacerace.standin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

import mendel.vasilii.spacerace.json.JsonSchema.SaveLevelData;
import mendel.vasilii.spacerace.json.JsonSchema.SavePlayerData;

public class GamesService {

    private static final String TAG = "GamesService";
    private static final String PREF_SIGNED_IN = "games_service_signed_in";

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Set<String> mUnlocked = new HashSet<>();
    private boolean mSignedIn;
    private JSONObject mSavedGame;

    public GamesService(Context context) {
        mContext = context;
    }

    public void signIn(final Runnable onSignedIn) {
        Log.d(TAG, "signing in");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mSignedIn = true;
                PreferenceManager.getDefaultSharedPreferences(mContext)
                        .edit()
                        .putBoolean(PREF_SIGNED_IN, true)
                        .apply();
                Log.d(TAG, "signed in");
                onSignedIn.run();
            }
        });
    }

    public void signInSilently(final Runnable onSignedIn) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean(PREF_SIGNED_IN, false)) {
                    mSignedIn = true;
                    Log.d(TAG, "signed in silently");
                    onSignedIn.run();
                } else {
                    Log.d(TAG, "silent sign-in failed: no player has signed in on this install");
                }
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

    public void saveGame(JSONObject data) {
        mSavedGame = data;
        Log.d(TAG, "game saved: level " + mSavedGame.optInt(SavePlayerData.LEVEL)
                + ", money " + mSavedGame.optLong(SavePlayerData.MONEY)
                + ", records " + mSavedGame.optJSONArray(SaveLevelData.NAME).length());
    }
}
