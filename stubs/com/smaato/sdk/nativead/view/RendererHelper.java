// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves. It loads no ad,
// so there is never a native ad view and a click on one does nothing.
package com.smaato.sdk.nativead.view;

import android.view.View;

public class RendererHelper {
    public static void b(View clicked, Runnable task) {
    }
}
