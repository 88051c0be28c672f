// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the VAST event tracker.
// It plays no ad, so no tracking event is due.
package com.smaato.sdk.video.vast.tracking;

public class VastEventTracker {
    public static boolean c(VastEventTracker tracker, Object tracking) {
        return false;
    }
}
