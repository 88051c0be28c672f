// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the error of an
// interstitial ad request.
package com.smaato.sdk.interstitial;

public class InterstitialRequestError {
}
