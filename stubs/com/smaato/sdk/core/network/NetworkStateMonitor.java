// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the monitor that tells
// its listeners of connection changes. It loads no ad, so it has no listener to tell.
package com.smaato.sdk.core.network;

public class NetworkStateMonitor {
    public static void c(NetworkStateMonitor monitor) {
    }
}
