// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: an interstitial ad,
// which the stand-in never loads.
package com.smaato.sdk.interstitial;

public class InterstitialAd {
}
