// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: one VAST tracking event
// and its builder, whose setters keep nothing: no ad is built.
package com.smaato.sdk.video.vast.model;

public final class Tracking {

    public static final class Builder {
        public Builder setVastEvent(VastEvent value) { return this; }
    }
}
