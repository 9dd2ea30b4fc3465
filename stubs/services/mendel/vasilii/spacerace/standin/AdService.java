/*
 * Stand-in for the ad network's SDK, which can't be had here: rewarded videos, interstitials and
 * the banner. Loading an ad takes a second on the main looper; a shown ad is watched to the end at
 * once. Each step goes to the Android log under the tag AdService.
 */
package mendel.vasilii.spacerace.standin;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AdService {

    private static final String TAG = "AdService";
    private static final long LOAD_MILLIS = 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mRewardedLoaded;
    private boolean mInterstitialLoaded;
    private boolean mBannerShown;

    public void loadRewarded(final Runnable onLoaded) {
        Log.d(TAG, "loading a rewarded video");
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRewardedLoaded = true;
                Log.d(TAG, "rewarded video loaded");
                onLoaded.run();
            }
        }, LOAD_MILLIS);
    }

    public boolean isRewardedLoaded() {
        return mRewardedLoaded;
    }

    /** Shows the loaded video; onWatched runs once it has been watched to the end. */
    public void showRewarded(Runnable onWatched) {
        if (!mRewardedLoaded) {
            Log.d(TAG, "no rewarded video loaded");
            return;
        }
        mRewardedLoaded = false;
        Log.d(TAG, "rewarded video watched");
        onWatched.run();
    }

    public void loadInterstitial() {
        Log.d(TAG, "loading an interstitial");
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mInterstitialLoaded = true;
                Log.d(TAG, "interstitial loaded");
            }
        }, LOAD_MILLIS);
    }

    /** Shows the loaded interstitial; false when none is loaded. */
    public boolean showInterstitial() {
        if (!mInterstitialLoaded) {
            Log.d(TAG, "no interstitial loaded");
            return false;
        }
        mInterstitialLoaded = false;
        Log.d(TAG, "interstitial shown");
        return true;
    }

    public void setBannerShown(boolean shown) {
        if (mBannerShown != shown) {
            mBannerShown = shown;
            Log.d(TAG, shown ? "banner shown" : "banner hidden");
        }
    }
}
