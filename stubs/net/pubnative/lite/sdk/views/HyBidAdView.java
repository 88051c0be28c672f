// Stand-in for the HyBid SDK (net.pubnative.lite.sdk), which no registry serves. It loads no ad,
// so this view never holds an ad and its posted tasks do nothing.
package net.pubnative.lite.sdk.views;

import android.content.Context;
import android.widget.FrameLayout;

public class HyBidAdView extends FrameLayout {
    public HyBidAdView(Context context) {
        super(context);
    }

    public static void a(HyBidAdView view) {
    }

    public static void b(HyBidAdView view) {
    }
}
