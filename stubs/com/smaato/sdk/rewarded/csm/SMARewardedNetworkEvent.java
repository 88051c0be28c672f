// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: an event of a
// mediated rewarded ad network.
package com.smaato.sdk.rewarded.csm;

public class SMARewardedNetworkEvent {
}
