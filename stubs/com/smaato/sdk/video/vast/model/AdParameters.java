// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: a VAST ad parameters
// element and its builder, whose setters keep nothing: no ad is built.
package com.smaato.sdk.video.vast.model;

public final class AdParameters {

    public static final class Builder {
        public Builder setParameters(String value) { return this; }
        public Builder setXmlEncoded(Boolean value) { return this; }
    }
}
