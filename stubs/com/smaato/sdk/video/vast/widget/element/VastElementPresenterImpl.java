// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the presenter of a VAST
// player's element and its lambdas. No ad is shown, so they do nothing.
package com.smaato.sdk.video.vast.widget.element;

public class VastElementPresenterImpl {
    public void onError(VastElementException error) {
    }

    public static void a(VastElementPresenterImpl presenter, VastElementException error, VastElementPresenter.Listener listener) { }
    public static void c(String url, VastElementPresenter.Listener listener) { }
    public static void d(VastElementPresenterImpl presenter, VastElementView view) { }
}
