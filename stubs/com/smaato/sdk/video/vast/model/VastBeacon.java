// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: one VAST beacon: the URL an
// ad event calls.
package com.smaato.sdk.video.vast.model;

public final class VastBeacon {

    public final String uri;

    public VastBeacon(String uri) {
        this.uri = uri;
    }
}
