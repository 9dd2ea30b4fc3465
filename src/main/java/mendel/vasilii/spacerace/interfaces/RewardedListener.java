/*
 * Two callbacks: one when a reward is granted, one when it has loaded.
 */
package mendel.vasilii.spacerace.interfaces;

public interface RewardedListener {
    void onReward();
    void onRewardLoaded();
}
