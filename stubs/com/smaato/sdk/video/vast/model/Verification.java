// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: a VAST ad verification
// and its builder, whose setters keep nothing: no ad is built.
package com.smaato.sdk.video.vast.model;

public final class Verification {

    public static final class Builder {
        public Builder setVendor(String value) { return this; }
        public Builder setVerificationParameters(String value) { return this; }
    }
}
