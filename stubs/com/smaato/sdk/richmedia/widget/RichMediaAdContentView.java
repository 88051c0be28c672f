// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the view of a rich
// media ad and its lambdas. No ad is shown, so they do nothing.
package com.smaato.sdk.richmedia.widget;

import android.content.Context;

import com.smaato.sdk.core.ui.AdContentView;
import com.smaato.sdk.core.util.Whatever;
import com.smaato.sdk.richmedia.mraid.presenter.ResizeParams;

public class RichMediaAdContentView extends AdContentView {
    public RichMediaAdContentView(Context context) {
        super(context);
    }

    public static void b(RichMediaAdContentView view, RichMediaWebView webView, ResizeParams params) { }
    public static void c(RichMediaAdContentView view, Callback callback, Whatever whatever) { }
    public static void d(RichMediaAdContentView view, Callback callback, Whatever whatever) { }
    public static void h(RichMediaAdContentView view, ResizeManager resizeManager) { }
    public static void attachContent(RichMediaAdContentView view, RichMediaContentHandler handler) { }

    public interface Callback {
    }
}
