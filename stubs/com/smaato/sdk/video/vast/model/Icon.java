// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: a VAST industry icon and its builder,
// with no fields the app reads.
package com.smaato.sdk.video.vast.model;

public final class Icon {

    public static final class Builder {
    }
}
