package guard;

/**
 * Work that must run as one unit against the event store: each block returns its result from
 * execute.
 */
public final class SyncGuard {

    public interface CriticalBlock<T> {
        T execute();
    }

    public interface CriticalSection<T> {
        T execute();
    }
}
