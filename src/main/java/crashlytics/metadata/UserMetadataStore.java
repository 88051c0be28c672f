/*
 * Keeps one session's user metadata in memory and arranges deferred writes to disk. Each queue
 * pairs a bounded buffer with a slot for a pending write task. The buffer's mark flags unsaved
 * changes. queueUserData updates the large queue's buffer under that queue's lock. It then
 * installs a write task and passes it to executor.a only if the slot was empty.
 */
package crashlytics.metadata;

import com.google.firebase.crashlytics.internal.common.h_2;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import persistence.MarkerDirectory;

/** Thread-safe store for user metadata that schedules writes to disk. */
public final class UserMetadataStore {
    /**
     * Passed to getSessionFile by UserMetadataWriter to find the file this session's data is
     * written to.
     */
    public final String sessionId;

    public final MetadataQueue smallQueue = new MetadataQueue(false);
    public final MetadataQueue largeQueue = new MetadataQueue(true);
    /**
     * Current user data plus a dirty mark that UserMetadataWriter checks and clears; it starts
     * null and unmarked.
     */
    public final AtomicMarkableReference<String> userData =
            new AtomicMarkableReference<String>(null, false /* initialMark */);
    public final MetadataFileStore fileStore;
    public final h_2 executor;

    public UserMetadataStore(String sessionId, MarkerDirectory markerDirectory, h_2 executor) {
        this.sessionId = sessionId;
        this.fileStore = new MetadataFileStore(markerDirectory);
        this.executor = executor;
    }

    /** Store the user data */
    public final void queueUserData(final String userData) {
        final MetadataQueue oldQueue = largeQueue;
        boolean isNewUserId;
        synchronized (oldQueue) {
            // When update returns false, the method returns here, and the mark and pending slot
            // stay untouched.
            if (!oldQueue.buffer.getReference().update(userData)) {
                return;
            }
            isNewUserId = true;
            final AtomicMarkableReference<MetadataBuffer> buffer = oldQueue.buffer;
            // The changed mark is set while the queue lock is still held.
            buffer.set(buffer.getReference(), /* newMark= */ isNewUserId);
        }
        final ForumCallbackHolder write = new ForumCallbackHolder(oldQueue);
        final AtomicReference<Callable<Void>> pendingWrite = oldQueue.pendingWrite;
        // Only the caller whose compareAndSet fills an empty slot schedules the task. For example,
        // a second call while a write is still pending finds the slot non-null and skips
        // scheduling. If the slot is emptied between the failed compareAndSet and get, the loop
        // tries again.
        while (true) {
            if (pendingWrite.compareAndSet(null, write)) {
                isNewUserId = true;
                break;
            }
            if (pendingWrite.get() != null) {
                isNewUserId = false;
                break;
            }
        }
        if (isNewUserId) {
            executor.a(write);
        }
    }

    public final class MetadataQueue {
        public final AtomicReference<Callable<Void>> pendingWrite = new AtomicReference<>(null);
        public final boolean large;
        public final AtomicMarkableReference<MetadataBuffer> buffer;

        public MetadataQueue(boolean large) {
            this.large = large;
            // Large queues allow 8192 entries and small ones 1024; both buffers start unmarked.
            int maxEntries = large ? 8192 : 1024;
            this.buffer = new AtomicMarkableReference<>(new MetadataBuffer(maxEntries), false);
        }
    }
}
