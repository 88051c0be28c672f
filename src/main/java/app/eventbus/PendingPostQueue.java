/*
 * Keeps a FIFO of pending posts as a singly linked list, every method synchronized on the queue;
 * enqueue wakes threads blocked in pollWait, which waits at most one second before polling.
 */
package app.eventbus;

public final class PendingPostQueue {

    /**
     * head and tail are both null when empty; a head with a null tail is rejected by enqueue.
     */
    public PendingPost head;
    public PendingPost tail;

    public final synchronized void enqueue(PendingPost pendingPost) {
        if (tail != null) {
            tail.next = pendingPost;
            tail = pendingPost;
        } else if (head == null) {
            tail = head = pendingPost;
        } else {
            throw new IllegalStateException("Head present, but no tail");
        }
        notifyAll();
    }

    public final synchronized PendingPost poll() {
        PendingPost pendingPost = head;
        if (head != null) {
            head = head.next;
            if (head == null) {
                tail = null;
            }
        }
        return pendingPost;
    }

    public final synchronized PendingPost pollWait() throws InterruptedException {
        if (head == null) {
            // A notify, the timeout or a spurious wakeup all end the wait, so the following poll
            // may still return null.
            wait(1000);
        }
        return poll();
    }
}
