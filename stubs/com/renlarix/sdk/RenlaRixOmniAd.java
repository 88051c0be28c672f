// Stand-in for the RenlaRix ad SDK's omni ad, which no registry serves. It loads no ad, so there
// is nothing to show or refresh.
package com.renlarix.sdk;

public class RenlaRixOmniAd {
    public static void b(RenlaRixOmniAd ad) {
    }
}
