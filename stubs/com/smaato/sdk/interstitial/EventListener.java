// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the listener of an
// interstitial ad's events. The stand-in loads no ad, so none is ever told.
package com.smaato.sdk.interstitial;

public interface EventListener {
    void onAdOpened(InterstitialAd ad);

    void onAdClosed(InterstitialAd ad);

    void onAdClicked(InterstitialAd ad);

    void onAdImpression(InterstitialAd ad);

    void onAdTTLExpired(InterstitialAd ad);

    void onAdError(InterstitialAd ad, InterstitialError error);

    void onAdFailedToLoad(InterstitialRequestError error);
}
