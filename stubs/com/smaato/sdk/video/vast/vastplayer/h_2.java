// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the consumer (minified
// name) that hands a touch's coordinates to the video player's touch listener.
package com.smaato.sdk.video.vast.vastplayer;

import com.smaato.sdk.core.util.fi.Consumer;

public class h_2 implements Consumer<p_2.TouchListener> {
    private final float x;
    private final float y;

    public h_2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public void accept(p_2.TouchListener listener) {
        listener.onTouch(x, y);
    }
}
