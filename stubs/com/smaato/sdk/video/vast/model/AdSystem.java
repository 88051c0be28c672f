// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: a VAST ad system element
// and its builder, whose setters keep nothing: no ad is built.
package com.smaato.sdk.video.vast.model;

public final class AdSystem {

    public static final class Builder {
        public Builder setServerName(String value) { return this; }
        public Builder setVersion(String value) { return this; }
    }
}
