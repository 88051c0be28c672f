// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: a VAST universal ad id
// and its builder, whose setters keep nothing: no ad is built.
package com.smaato.sdk.video.vast.model;

public final class UniversalAdId {

    public static final class Builder {
        public Builder setIdRegistry(String value) { return this; }
        public Builder setIdValue(String value) { return this; }
        public Builder setValue(String value) { return this; }
    }
}
