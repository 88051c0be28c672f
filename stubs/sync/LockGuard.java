// Stand-in for the event transport runtime's synchronization guard (served by the registry, but
// its callers here implement it under this name): work that runs while the store is locked.
package sync;

public interface LockGuard {
    interface Task<T> {
        T execute();
    }
}
