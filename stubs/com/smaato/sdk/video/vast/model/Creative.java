// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: a VAST creative and its builder,
// whose setters keep nothing: no ad is built.
package com.smaato.sdk.video.vast.model;

public final class Creative {

    public static final class Builder {
        public Builder setAdId(String value) { return this; }
        public Builder setSequence(Integer value) { return this; }
        public Builder setApiFramework(String value) { return this; }
    }
}
