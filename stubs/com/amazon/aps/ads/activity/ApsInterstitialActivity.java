// Stand-in for the Amazon APS SDK's interstitial screen, which no registry serves. It loads no ad;
// the screen shows only its close indicator, and the ad never asks for a custom close button.
package com.amazon.aps.ads.activity;

import android.app.Activity;

public class ApsInterstitialActivity extends Activity {
    public boolean a() {
        return false;
    }
}
