// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: a VAST category element
// and its builder, whose setters keep nothing: no ad is built.
package com.smaato.sdk.video.vast.model;

public final class Category {

    public static final class Builder {
        public Builder setAuthority(String value) { return this; }
        public Builder setCategoryCode(String value) { return this; }
    }
}
