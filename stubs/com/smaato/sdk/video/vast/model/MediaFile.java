// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: a VAST media file and its
// builder, whose setters keep nothing: no ad is built.
package com.smaato.sdk.video.vast.model;

public final class MediaFile {

    public static final class Builder {
        public Builder setCodec(String value) { return this; }
        public Builder setWidth(Float value) { return this; }
    }
}
