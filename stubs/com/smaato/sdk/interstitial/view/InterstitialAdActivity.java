// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the screen of its
// interstitial ad. It loads no ad, so this screen is never opened and a click on it does nothing.
package com.smaato.sdk.interstitial.view;

import android.app.Activity;
import android.view.View;

public class InterstitialAdActivity extends Activity {
    public static void b(InterstitialAdActivity activity, View clicked) {
    }

    public static void c(InterstitialAdActivity activity, Boolean closeButtonShown) {
    }
}
