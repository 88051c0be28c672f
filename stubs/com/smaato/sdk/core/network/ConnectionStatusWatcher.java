// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the watcher of the
// device's connection. It loads no ad, so nothing watches the connection.
package com.smaato.sdk.core.network;

public class ConnectionStatusWatcher {
    public interface Callback {
        void onConnectionStateChanged();
    }
}
