// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: a VAST icon clicks
// element and its builder, whose setters keep nothing: no ad is built.
package com.smaato.sdk.video.vast.model;

public final class IconClicks {

    public static final class Builder {
        public Builder setIconClickThrough(String value) { return this; }
    }
}
