package mendel.vasilii.spacerace;

import android.os.Bundle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import mendel.vasilii.spacerace.interfaces.IActivityRequestHandler;
import mendel.vasilii.spacerace.interfaces.RewardedListener;

/**
 * The launcher activity: hosts SpaceRaceGame and answers its ad and games-service requests.
 */
public class AndroidLauncher extends AndroidApplication implements IActivityRequestHandler {

    protected RewardedListener mRewardedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize(new SpaceRaceGame(this), new AndroidApplicationConfiguration());
        // Every screen handles BACK in keyUp, so Android must not close the activity on it.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
    }

    public void setRewardedListener(RewardedListener rewardedListener) {
        mRewardedListener = rewardedListener;
    }

    public boolean isRewardLoaded() {
        return false;
    }

    public void startSignInIntent() {
    }

    public void unlockAchievementGPGS(int resId) {
    }

    @Override
    public void showAdMob(boolean show) {
    }

    @Override
    public void showInterstitialAd() {
    }

    @Override
    public void showRewardAd() {
    }
}
