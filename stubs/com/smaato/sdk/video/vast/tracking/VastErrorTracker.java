// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the tracker of VAST
// errors. No ad plays, so no error is tracked.
package com.smaato.sdk.video.vast.tracking;

public class VastErrorTracker {
    public static void a(VastErrorTracker tracker, String url) { }
}
