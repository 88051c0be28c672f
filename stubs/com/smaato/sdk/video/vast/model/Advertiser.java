// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: a VAST advertiser element
// and its builder, whose setters keep nothing: no ad is built.
package com.smaato.sdk.video.vast.model;

public final class Advertiser {

    public static final class Builder {
        public Builder setId(String value) { return this; }
        public Builder setName(String value) { return this; }
    }
}
