// Stand-in for the Firebase data transport runtime's global metrics: the event store's storage.
package metrics;

public final class GlobalStats {

    public final StorageStats storage;

    public GlobalStats(StorageStats storage) {
        this.storage = storage;
    }
}
