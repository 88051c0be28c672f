// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: a callback of the
// MRAID presenter (minified name), holding the presenter.
package com.smaato.sdk.richmedia.mraid.presenter;

public class MraidPresenterImpl$a {
    public MraidPresenterImpl this$0;
}
