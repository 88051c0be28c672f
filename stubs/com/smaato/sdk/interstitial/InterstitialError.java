// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: an interstitial ad's
// error.
package com.smaato.sdk.interstitial;

public class InterstitialError {
}
