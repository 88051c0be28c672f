// Stand-in for the RenlaRix ad SDK's ad controller, which no registry serves: the listener type
// its callers implement for a full-screen ad.
package com.renlarix.sdk;

public class AdController {
    public interface FullscreenAdBridge {
        void onAdClosed();
    }
}
