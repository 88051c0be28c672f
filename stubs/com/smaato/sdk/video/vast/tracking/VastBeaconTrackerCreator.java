// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the step that turns a VAST
// beacon into what its tracker calls: the beacon's URL.
package com.smaato.sdk.video.vast.tracking;

import com.smaato.sdk.video.vast.model.VastBeacon;

public final class VastBeaconTrackerCreator {

    private VastBeaconTrackerCreator() {
    }

    public static String a(VastBeacon beacon) {
        return beacon.uri;
    }
}
