// Stand-in for the HyBid SDK (net.pubnative.lite.sdk), which no registry serves. It loads no ad,
// so this view is never shown and its click handlers do nothing.
package net.pubnative.lite.sdk.views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class PNAPIContentInfoView extends FrameLayout {
    public PNAPIContentInfoView(Context context) {
        super(context);
    }

    public static void b(PNAPIContentInfoView view, View clicked) {
    }

    public static void c(PNAPIContentInfoView view, View clicked) {
    }
}
