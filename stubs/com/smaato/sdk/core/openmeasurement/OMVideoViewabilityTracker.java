// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the Open Measurement
// tracker of a video ad. No video ad plays, so nothing is tracked.
package com.smaato.sdk.core.openmeasurement;

import com.iab.omid.library.smaato.adsession.media.MediaEvents;

public class OMVideoViewabilityTracker {
    public static void b(OMVideoViewabilityTracker tracker, VideoProps props, MediaEvents mediaEvents) { }
}
