// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: a VAST inline ad and its builder,
// whose setters keep nothing: no ad is built.
package com.smaato.sdk.video.vast.model;

public final class InLine {

    public static final class Builder {
        public Builder setAdServingId(String value) { return this; }
        public Builder setAdTitle(String value) { return this; }
    }
}
