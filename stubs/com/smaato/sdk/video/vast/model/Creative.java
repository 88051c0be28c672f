// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: a VAST creative and its builder,
// with no fields the app reads.
package com.smaato.sdk.video.vast.model;

public final class Creative {

    public static final class Builder {
    }
}
