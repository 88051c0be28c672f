// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the view of its VAST
// video player. It plays no ad, so there is nothing to show in it.
package com.smaato.sdk.video.vast.widget;

public class VastVideoAdPlayerView {
    public static void b(VastVideoAdPlayerView view) {
    }
}
