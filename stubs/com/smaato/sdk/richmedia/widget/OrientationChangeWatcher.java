// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the watcher of the
// screen's orientation and its listener.
package com.smaato.sdk.richmedia.widget;

public class OrientationChangeWatcher {

    public interface Listener {
        void onOrientationChange();
    }
}
