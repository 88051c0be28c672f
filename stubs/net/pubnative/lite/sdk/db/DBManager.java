// Stand-in for the HyBid SDK (net.pubnative.lite.sdk), which no registry serves. It loads no ad,
// so it keeps no table of ad sessions and clearing it has nothing to remove.
package net.pubnative.lite.sdk.db;

public final class DBManager {
    public void nukeTable() {
    }
}
