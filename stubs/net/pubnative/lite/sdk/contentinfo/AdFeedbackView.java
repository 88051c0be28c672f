// Stand-in for the HyBid SDK (net.pubnative.lite.sdk), which no registry serves. It loads no ad,
// so no ad feedback form is ever shown and this does nothing.
package net.pubnative.lite.sdk.contentinfo;

import android.content.Context;
import android.widget.FrameLayout;

public class AdFeedbackView extends FrameLayout {
    public AdFeedbackView(Context context) {
        super(context);
    }

    public static void a(AdFeedbackView view) {
    }

    /** The feedback form's URL was checked; there is no form to open. */
    public static void b(AdFeedbackView view, android.app.Activity activity, String url, boolean isValid) {
    }
}
