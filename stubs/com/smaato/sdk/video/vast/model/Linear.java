// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: a VAST linear creative and
// its builder, whose setters keep nothing: no ad is built.
package com.smaato.sdk.video.vast.model;

public final class Linear {

    public static final class Builder {
        public Builder setSkipOffset(String value) { return this; }
    }
}
