// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: a VAST companion ads
// element and how many of its companions are required; the builder's setters keep nothing: no ad
// is built.
package com.smaato.sdk.video.vast.model;

public final class CompanionAds {

    public static final class Builder {
        public Builder setRequired(Required value) { return this; }
    }

    public enum Required {
        ALL,
        ANY,
        NONE
    }
}
