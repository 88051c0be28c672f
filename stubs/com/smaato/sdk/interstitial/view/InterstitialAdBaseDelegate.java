// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the delegate behind its
// interstitial ad screen. It loads no ad, so no interstitial is shown and no step has work to do.
package com.smaato.sdk.interstitial.view;

public class InterstitialAdBaseDelegate {
    public static void j(InterstitialAdBaseDelegate delegate) {
    }
}
