// Stand-in for HyBid (net.pubnative.lite.sdk), which no registry serves. It loads no ad, so no
// rewarded ad is shown and there is no click URL to open.
package net.pubnative.lite.sdk.rewarded.activity;

public class HyBidRewardedActivity {
    public static void a(HyBidRewardedActivity activity, String url, boolean isValid) {
    }
}
