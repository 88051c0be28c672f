// Stand-in for HyBid (net.pubnative.lite.sdk), which no registry serves. It loads no ad, so no
// interstitial is shown: there is no click URL to open and nothing to dismiss.
package net.pubnative.lite.sdk.interstitial.activity;

public class HyBidInterstitialActivity {
    public static void a(HyBidInterstitialActivity activity, String url, boolean isValid) {
    }

    public void dismiss() {
    }
}
