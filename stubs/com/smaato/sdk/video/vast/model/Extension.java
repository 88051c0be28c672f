// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: a VAST extension and its builder,
// whose setters keep nothing: no ad is built.
package com.smaato.sdk.video.vast.model;

public final class Extension {

    public static final class Builder {
        public Builder setType(String value) { return this; }
    }
}
