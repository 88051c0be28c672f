// Stand-in for the HyBid SDK (net.pubnative.lite.sdk), which no registry serves: the screen where a
// user reports an ad. It loads no ad, so there is no ad to report and the screen's steps do nothing.
package net.pubnative.lite.sdk.contentinfo;

import android.app.Activity;

public class AdFeedbackActivity extends Activity {
    public static void a(AdFeedbackActivity activity, boolean validUrl) {
    }

    public static void b(AdFeedbackActivity activity) {
    }
}
