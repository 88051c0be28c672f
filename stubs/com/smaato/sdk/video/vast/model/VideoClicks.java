// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: a VAST video clicks
// element and its builder.
package com.smaato.sdk.video.vast.model;

public final class VideoClicks {

    public static final class Builder {
    }
}
