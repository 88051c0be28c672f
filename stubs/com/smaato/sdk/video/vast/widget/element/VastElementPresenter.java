// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the presenter of a VAST
// player's element and its listener.
package com.smaato.sdk.video.vast.widget.element;

public interface VastElementPresenter {
    void detachView();

    void onContentStartedToLoad();

    void onConfigurationChanged();

    void onRenderProcessGone();

    interface Listener {
        void onVastElementRendered();

        void onRenderProcessGone();
    }
}
