// Stand-in for HyBid (net.pubnative.lite.sdk), which no registry serves: the listener type its
// callers implement.
package net.pubnative.lite.sdk.vpaid;

public interface CloseButtonListener {
    void onCloseButtonVisible();
}
