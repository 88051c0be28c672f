// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves. It loads no ad,
// so there is never a native ad to render and a click on one does nothing.
package com.smaato.sdk.nativead.view;

import android.view.View;

import com.smaato.sdk.richmedia.widget.RichMediaAdContentView;

public class NativeAdRendererImpl {
    public static void a(NativeAdRendererImpl renderer, View clicked) {
    }

    public static void attachRichMediaView(NativeAdRendererImpl renderer, RichMediaAdContentView view) {
    }
}
