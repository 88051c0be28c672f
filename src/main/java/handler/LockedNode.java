package handler;

import java.util.concurrent.locks.Lock;

/**
 * A runnable in a doubly linked chain guarded by one lock. Callers link a node after the chain's
 * head and post its wrapper; the wrapper unlinks the node from the chain, then runs the runnable.
 */
public final class LockedNode {

    public final Lock lock;
    public final Runnable runnable;
    public final Runnable wrapper;
    public LockedNode next;
    public LockedNode prev;

    public LockedNode(Lock lock, Runnable runnable) {
        this.lock = lock;
        this.runnable = runnable;
        this.wrapper = new Runnable() {
            @Override
            public void run() {
                unlink();
                if (LockedNode.this.runnable != null) {
                    LockedNode.this.runnable.run();
                }
            }
        };
    }

    /** Takes this node out of its chain. */
    public void unlink() {
        lock.lock();
        try {
            if (prev != null) {
                prev.next = next;
            }
            if (next != null) {
                next.prev = prev;
            }
            prev = null;
            next = null;
        } finally {
            lock.unlock();
        }
    }
}
