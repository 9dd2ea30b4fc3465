/*
 * Starts the game inside an Android activity and serves the game's requests for banner,
 * interstitial and rewarded ads, games-service sign-in, cloud saves and achievements. onCreate
 * builds SpaceRaceGame with this activity as its request handler, then starts loading one rewarded
 * and one interstitial ad. Most requests are moved onto the UI thread with runOnUiThread before
 * they reach AdService or GamesService, and ad results are posted back to the game thread with
 * Gdx.app.postRunnable. The rewarded listener and the game's connected flag are the state that the
 * two threads share.
 */
package mendel.vasilii.spacerace;

import android.os.Bundle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import org.json.JSONObject;

import mendel.vasilii.spacerace.interfaces.IActivityRequestHandler;
import mendel.vasilii.spacerace.interfaces.RewardedListener;
import mendel.vasilii.spacerace.standin.AdService;
import mendel.vasilii.spacerace.standin.GamesService;

/**
 * The launcher activity: hosts SpaceRaceGame and answers its ad and games-service requests. Work
 * that touches views runs on the UI thread; calls back into the game run on the game's thread.
 */
public class AndroidLauncher extends AndroidApplication implements IActivityRequestHandler {

    protected SpaceRaceGame mGame;
    /**
     * Set by the game through setRewardedListener and possibly still null when an ad callback
     * fires, so every use checks it first.
     */
    protected RewardedListener mRewardedListener;
    protected AdService mAdService = new AdService();
    protected GamesService mGamesService = new GamesService(this);
    // Both sign-ins, the button's and the silent one at start, end the same way.
    private final Runnable mOnSignedIn = new Runnable() {
        @Override
        public void run() {
            mGame.setConnected(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initialize takes the game as its application listener, so the game has to exist before
        // that call.
        mGame = new SpaceRaceGame(this);
        initialize(mGame, new AndroidApplicationConfiguration());
        // Every screen handles BACK in keyUp, so Android must not close the activity on it.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        // Both ads start loading at launch so that one can be ready the first time the game asks
        // for it.
        loadRewardAd();
        mAdService.loadInterstitial();
    }

    /**
     * Starts a rewarded-ad load whose completion is reposted to the game thread before the
     * listener hears of it, so onRewardLoaded runs alongside the game's own frame code. It is also
     * called after every reward, so the next video starts loading as soon as the previous one
     * pays.
     */
    private void loadRewardAd() {
        mAdService.loadRewarded(new Runnable() {
            @Override
            public void run() {
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        if (mRewardedListener != null) {
                            mRewardedListener.onRewardLoaded();
                        }
                    }
                });
            }
        });
    }

    public void setRewardedListener(RewardedListener rewardedListener) {
        mRewardedListener = rewardedListener;
    }

    /**
     * Reads AdService on the caller's thread without switching threads; the game can poll it to
     * decide whether to offer the reward button.
     */
    public boolean isRewardLoaded() {
        return mAdService.isRewardedLoaded();
    }

    public void startSignInIntent() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mGamesService.signIn(mOnSignedIn);
            }
        });
    }

    public void signInSilently() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mGamesService.signInSilently(mOnSignedIn);
            }
        });
    }

    public void saveGame(final JSONObject data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mGamesService.saveGame(data);
            }
        });
    }

    /**
     * Runs on the caller's thread and drops the request when the game is not connected, so nothing
     * is queued for a later sign-in. The resource id is resolved with getString, and that string
     * is passed to unlockAchievement.
     */
    public void unlockAchievementGPGS(int resId) {
        if (mGame.isConnected()) {
            mGamesService.unlockAchievement(getString(resId));
        }
    }

    @Override
    public void showAdMob(final boolean show) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdService.setBannerShown(show);
            }
        });
    }

    @Override
    public void showInterstitialAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new interstitial is requested only when showInterstitial reports that it
                // showed one; when nothing was shown, nothing new is requested.
                if (mAdService.showInterstitial()) {
                    mAdService.loadInterstitial();
                }
            }
        });
    }

    @Override
    public void showRewardAd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The runnable handed to showRewarded is the reward callback: it pays through the
                // listener on the game thread and then starts the next load.
                mAdService.showRewarded(new Runnable() {
                    @Override
                    public void run() {
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                if (mRewardedListener != null) {
                                    mRewardedListener.onReward();
                                }
                            }
                        });
                        // Because the next video only starts loading here, isRewardLoaded stays
                        // false until that load completes.
                        loadRewardAd();
                    }
                });
            }
        });
    }
}
