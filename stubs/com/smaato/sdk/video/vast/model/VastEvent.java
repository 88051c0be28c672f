// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the events a VAST
// tracking element names.
package com.smaato.sdk.video.vast.model;

public enum VastEvent {
    IMPRESSION,
    COMPLETE
}
