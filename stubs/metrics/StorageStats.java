// Stand-in for the Firebase data transport runtime's storage metrics: bytes the event store uses
// and the most it may use.
package metrics;

public final class StorageStats {

    public final long currentBytes;

    public final long maxBytes;

    public StorageStats(long currentBytes, long maxBytes) {
        this.currentBytes = currentBytes;
        this.maxBytes = maxBytes;
    }
}
