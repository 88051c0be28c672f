// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the MRAID interactor
// between a rich media ad and its view. It loads no ad, so there is no ad to tell of its
// visibility.
package com.smaato.sdk.richmedia.mraid.interactor;

public class MraidInteractor {
    public void handleVisibilityParamsCheck() {
    }
}
