// Stand-in for the RenlaRix ad SDK's refresh timer, which no registry serves. It loads no ad, so
// no refresh is ever due.
package com.renlarix.sdk.internal;

public class AdRefresher {
    public interface Listener {
        void onAdRefresh();
    }
}
