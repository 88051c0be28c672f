// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the loader of
// mediated rewarded ads. It mediates no network, so no network event matches and nothing is kept.
package com.smaato.sdk.rewarded.model.csm;

import com.smaato.sdk.rewarded.csm.SMARewardedNetworkEvent;

import java.util.Map;

public class RewardedCsmAdLoader {
    public static boolean c(String networkName, SMARewardedNetworkEvent event) {
        return false;
    }

    public static void putEntry(String key, Map entries) {
    }
}
