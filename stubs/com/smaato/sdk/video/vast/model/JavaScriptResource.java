// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: a VAST JavaScript
// resource and its builder, whose setters keep nothing: no ad is built.
package com.smaato.sdk.video.vast.model;

public final class JavaScriptResource {

    public static final class Builder {
        public Builder setApiFramework(String value) { return this; }
        public Builder setBrowserOptional(String value) { return this; }
    }
}
