// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the delegate behind its
// interstitial ad screen. It loads no ad, so no interstitial is shown and no step has work to do.
package com.smaato.sdk.interstitial.view;

import com.smaato.sdk.core.util.fi.Consumer;

public class InterstitialAdBaseDelegate {
    public static void j(InterstitialAdBaseDelegate delegate) {
    }

    public static void e(Consumer consumer) { }
    public static void g(Consumer consumer) { }
    public static void i(Consumer consumer) { }
    public static void k(Consumer consumer) { }
    public static void l(Consumer consumer) { }
    public static void m(Consumer consumer) { }

    public void onActivityFinishing() {
    }

    public void onCloseClicked() {
    }
}
