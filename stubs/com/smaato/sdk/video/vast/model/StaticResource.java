// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: a VAST static resource
// and its creative types; the builder's setters keep nothing: no ad is built.
package com.smaato.sdk.video.vast.model;

public final class StaticResource {

    public static final class Builder {
        public Builder setUri(String value) { return this; }
        public Builder setCreativeType(CreativeType value) { return this; }
    }

    public enum CreativeType {
        IMAGE,
        JAVASCRIPT,
        UNKNOWN
    }
}
