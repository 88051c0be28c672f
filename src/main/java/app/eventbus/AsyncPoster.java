/*
 * Runs subscriber deliveries off the caller's thread: enqueue appends an event and subscription to
 * a shared queue and, when no drain is scheduled, submits this runnable to the bus's executor. run
 * drains the queue, waiting up to a second for more posts, and clears the handling flag under the
 * same lock enqueue uses, so while handling is true no second drain task is submitted.
 */
package app.eventbus;

import android.util.Log;

public final class AsyncPoster implements Runnable {

    public final PendingPostQueue queue;
    public final EventBus eventBus;

    /**
     * True from the enqueue that submits a drain until run gives up; volatile because run's
     * finally block clears it outside the lock.
     */
    public volatile boolean handling;

    public AsyncPoster(EventBus eventBus) {
        this.eventBus = eventBus;
        queue = new PendingPostQueue();
    }

    public final void enqueue(Object event, Subscription subscription) {
        PendingPost pendingPost = PendingPost.obtain(event, subscription);
        synchronized (this) {
            queue.enqueue(pendingPost);
            if (!handling) {
                handling = true;
                eventBus.executorService.execute(this);
            }
        }
    }

    @Override
    public final void run() {
        boolean released = false;
        try {
            try {
                while (true) {
                    // pollWait blocks up to 1000 ms when empty, so the drain thread lingers and
                    // picks up posts arriving in that window without a new submission.
                    PendingPost pendingPost = queue.pollWait();
                    if (pendingPost == null) {
                        // Because enqueue adds and tests handling under this same lock, a post
                        // added after the unlocked poll either shows up here or sees handling
                        // false and submits a fresh run.
                        synchronized (this) {
                            // Check again, this time in synchronized
                            pendingPost = queue.poll();
                            if (pendingPost == null) {
                                handling = false;
                                released = true;
                                return;
                            }
                        }
                    }
                    eventBus.postToSubscription(pendingPost);
                }
            } catch (InterruptedException e) {
                Log.w("Event", Thread.currentThread().getName() + " was interruppted", e);
            }
        } finally {
            // Reached when run leaves by an exception or interrupt; handling is cleared so a later
            // enqueue can schedule a new drain, and posts still queued wait until then.
            if (!released) {
                handling = false;
            }
        }
    }
}
