// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the observer of an ad
// view's visibility; no ad view is observed.
package com.smaato.sdk.core.mvvm.view;

public class ViewVisibilityObserver {
    public void finishObserving() {
    }
}
