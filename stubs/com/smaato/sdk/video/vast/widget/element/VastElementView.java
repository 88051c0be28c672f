// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the view of a VAST
// player's element. No ad is shown, so it loads nothing.
package com.smaato.sdk.video.vast.widget.element;

public class VastElementView {
    public void load(String url) {
    }

    public void setSize(int width, int height) {
    }

    public static void d(String url, VastElementPresenter presenter) { }
    public static void passToPresenter(String url, VastElementPresenter presenter) { }
}
