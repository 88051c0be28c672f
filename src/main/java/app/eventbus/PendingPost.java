/*
 * Carries one event and its target subscription through a PendingPostQueue, linked by next; obtain
 * reuses an instance from the shared pool when one is there, else allocates.
 */
package app.eventbus;

import java.util.ArrayList;

public final class PendingPost {
    /**
     * Guarded by its own monitor in obtain.
     */
    public final static ArrayList<PendingPost> pool = new ArrayList<>();

    public Object event;
    public Subscription subscription;
    public PendingPost next;

    public PendingPost(Object event, Subscription subscription) {
        this.event = event;
        this.subscription = subscription;
    }

    public static PendingPost obtain(Object event, Subscription subscription) {

        synchronized (pool) {
            int size = pool.size();
            if (size > 0) {
                // Takes from the end so ArrayList removal shifts nothing; next is reset so a
                // reused post does not drag an old chain into the queue.
                PendingPost pendingPost = pool.remove(size - 1);
                pendingPost.event = event;
                pendingPost.subscription = subscription;
                pendingPost.next = null;
                return pendingPost;
            }
        }
        return new PendingPost(event, subscription);
    }
}
