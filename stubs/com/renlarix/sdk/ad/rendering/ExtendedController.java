// Stand-in for the RenlaRix ad SDK (com.renlarix.sdk), which no registry serves. It loads no ad,
// so no ad is ever closed and this listener is never called.
package com.renlarix.sdk.ad.rendering;

public class ExtendedController {
    public interface AdCloseListener {
        void onAdClosed();
    }
}
