// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: its VAST tracking
// parser: the event a tracking element's name gives, or null for one the stand-in does not know.
package com.smaato.sdk.video.vast.parser;

import com.smaato.sdk.video.vast.model.VastEvent;

public final class TrackingParser {

    private TrackingParser() {
    }

    public static VastEvent b(String event) {
        for (VastEvent value : VastEvent.values()) {
            if (value.name().equalsIgnoreCase(event)) {
                return value;
            }
        }
        return null;
    }
}
