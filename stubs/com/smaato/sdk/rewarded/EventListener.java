// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the listener of a
// rewarded ad's events. The stand-in loads no ad, so none is ever told.
package com.smaato.sdk.rewarded;

public interface EventListener {
    void onAdLoaded(RewardedInterstitialAd ad);

    void onAdStarted(RewardedInterstitialAd ad);

    void onAdClosed(RewardedInterstitialAd ad);

    void onAdTTLExpired(RewardedInterstitialAd ad);
}
