// Stand-in for the HyBid SDK (net.pubnative.lite.sdk), which no registry serves. It loads no ad,
// so no ad request is ever created and the callback is never called.
package net.pubnative.lite.sdk.models;

public class AdRequestFactory {
    public interface Callback {
        void onRequestCreated(AdRequest request);
    }
}
