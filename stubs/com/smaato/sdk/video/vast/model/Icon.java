// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: a VAST industry icon and its builder,
// whose setters keep nothing: no ad is built.
package com.smaato.sdk.video.vast.model;

public final class Icon {

    public static final class Builder {
        public Builder setPxRatio(Float value) { return this; }
        public Builder setProgram(String value) { return this; }
        public Builder setWidth(Float value) { return this; }
        public Builder setApiFramework(String value) { return this; }
        public Builder setYPosition(String value) { return this; }
        public Builder setOffset(String value) { return this; }
        public Builder setXPosition(String value) { return this; }
        public Builder setDuration(String value) { return this; }
        public Builder setHeight(Float value) { return this; }
    }
}
