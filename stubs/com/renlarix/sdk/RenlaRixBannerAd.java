// Stand-in for the RenlaRix ad SDK's banner, which no registry serves. It loads no ad, so a
// refresh has nothing to reload.
package com.renlarix.sdk;

public class RenlaRixBannerAd {
    public static void b(RenlaRixBannerAd ad) {
    }
}
