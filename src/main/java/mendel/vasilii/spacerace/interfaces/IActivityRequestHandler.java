/*
 * Requests for the hosting side to toggle banner ads or show interstitial or reward ads.
 */
package mendel.vasilii.spacerace.interfaces;

public interface IActivityRequestHandler {
    public void showAdMob(boolean show);
    public void showInterstitialAd();
    public void showRewardAd();
}
