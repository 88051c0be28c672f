// Stand-in for the HyBid SDK (net.pubnative.lite.sdk), which no registry serves: told when the
// SDK's database is reset.
package net.pubnative.lite.sdk.db;

public interface OnDatabaseResetListener {
    void onDatabaseReset();
}
