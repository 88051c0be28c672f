// Stand-in for the HyBid SDK (net.pubnative.lite.sdk), which no registry serves. It loads no ad,
// so this view never shows an MRAID creative: its clicks and posted tasks do nothing.
package net.pubnative.lite.sdk.mraid;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class MRAIDView extends FrameLayout {
    public MRAIDView(Context context) {
        super(context);
    }

    public interface OnExpandCreativeFailListener {
        void onExpandFailed();
    }

    public static void b(MRAIDView view, View clicked) {
    }

    public static void c(MRAIDView view) {
    }

    public static void d(MRAIDView view) {
    }

    public static void g(MRAIDView view, String url, View clicked) {
    }
}
