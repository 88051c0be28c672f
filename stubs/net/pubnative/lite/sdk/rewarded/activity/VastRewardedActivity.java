// Stand-in for HyBid (net.pubnative.lite.sdk), which no registry serves. It loads no ad, so no
// VAST rewarded ad is shown and there is no close button to reveal.
package net.pubnative.lite.sdk.rewarded.activity;

public class VastRewardedActivity {
    public static void c(VastRewardedActivity activity) {
    }
}
