// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: a VAST linear creative and
// its builder, with no fields the app reads.
package com.smaato.sdk.video.vast.model;

public final class Linear {

    public static final class Builder {
    }
}
