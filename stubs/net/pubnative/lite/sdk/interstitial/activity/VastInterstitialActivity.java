// Stand-in for HyBid (net.pubnative.lite.sdk), which no registry serves. It loads no ad, so no VAST
// interstitial is shown and there is no close button to reveal.
package net.pubnative.lite.sdk.interstitial.activity;

public class VastInterstitialActivity {
    public static void c(VastInterstitialActivity activity) {
    }
}
