// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: a rewarded ad, which
// the stand-in never loads.
package com.smaato.sdk.rewarded;

public class RewardedInterstitialAd {
}
