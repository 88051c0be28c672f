// Stand-in for HyBid (net.pubnative.lite.sdk), which no registry serves: the listener type its
// callers implement for the device info load.
package net.pubnative.lite.sdk;

public class DeviceInfo {
    public interface Listener {
        void onInfoLoaded();
    }
}
