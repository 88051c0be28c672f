// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the view model of an
// interstitial ad and its screen callback. No ad is loaded, so no screen is opened.
package com.smaato.sdk.interstitial.viewmodel;

import android.app.Activity;

public class InterstitialAdViewModel {

    public static class a {
        public static void a(a callback, Activity activity) { }
    }
}
