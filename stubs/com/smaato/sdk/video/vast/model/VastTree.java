// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: a VAST document and its
// builder, whose setters keep nothing: no ad is built.
package com.smaato.sdk.video.vast.model;

public final class VastTree {

    public static final class Builder {
        public Builder setVersion(String value) { return this; }
    }
}
