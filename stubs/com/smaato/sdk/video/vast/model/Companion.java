// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: a VAST companion ad and its builder,
// whose setters keep nothing: no ad is built.
package com.smaato.sdk.video.vast.model;

import java.util.List;

public final class Companion {

    public static final class Builder {
        public Builder setId(String value) { return this; }
        public Builder setCompanionClickThrough(String value) { return this; }
        public Builder setRenderingMode(String value) { return this; }
        public Builder setApiFramework(String value) { return this; }
        public Builder setAssetHeight(Float value) { return this; }
        public Builder setAltText(String value) { return this; }
        public Builder setPxRatio(Float value) { return this; }
        public Builder setExpandedHeight(Float value) { return this; }
        public Builder setAdSlotID(String value) { return this; }
        public Builder setExpandedWidth(Float value) { return this; }
        public Builder setTrackingEvents(List value) { return this; }
    }
}
