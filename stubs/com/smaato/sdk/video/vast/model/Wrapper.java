// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: a VAST wrapper ad and its
// builder, whose setters keep nothing: no ad is built.
package com.smaato.sdk.video.vast.model;

import java.util.List;

public final class Wrapper {

    public static final class Builder {
        public Builder setAdVerifications(List value) { return this; }
        public Builder setAllowMultipleAds(Boolean value) { return this; }
        public Builder setVastAdTagUri(String value) { return this; }
        public Builder setCreatives(List value) { return this; }
        public Builder setBlockedAdCategories(String value) { return this; }
        public Builder setFollowAdditionalWrappers(Boolean value) { return this; }
    }
}
