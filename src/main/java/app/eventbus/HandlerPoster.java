/*
 * Delivers queued posts on the thread of the Looper it is built with: each handleMessage call
 * drains the queue, and once a drain has used 10 ms of uptime it sends itself a fresh message and
 * returns, letting the looper run other work in between. handlerActive ends true only when such a
 * follow-up message was sent.
 */
package app.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import org.greenrobot.eventbus.EventBusException;

public final class HandlerPoster extends Handler {

    public final PendingPostQueue queue;
    public final int maxMillisInsideHandler;
    public final EventBus eventBus;
    public boolean handlerActive;

    public HandlerPoster(EventBus eventBus, Looper looper) {
        super(looper);
        this.eventBus = eventBus;
        this.maxMillisInsideHandler = 10;
        queue = new PendingPostQueue();
    }

    @Override
    public final void handleMessage(Message msg) {
        boolean rescheduled = false;
        try {
            long started = SystemClock.uptimeMillis();
            while (true) {
                PendingPost pendingPost = queue.poll();
                if (pendingPost == null) {
                    // The recheck and the flag clear share this poster's lock, so code that
                    // enqueues and sets handlerActive under the same lock cannot leave a post
                    // unseen.
                    synchronized (this) {
                        // Check again, this time in synchronized
                        pendingPost = queue.poll();
                        if (pendingPost == null) {
                            handlerActive = false;
                            return;
                        }
                    }
                }
                eventBus.postToSubscription(pendingPost);
                long timeInMethod = SystemClock.uptimeMillis() - started;
                // Checked after each delivery, so one slow subscriber can push well past the
                // limit; e.g. posts taking 4 ms each trigger a reschedule after the third, at 12
                // ms.
                if (timeInMethod >= maxMillisInsideHandler) {
                    if (!sendMessage(obtainMessage())) {
                        throw new EventBusException("Could not send handler message");
                    }
                    rescheduled = true;
                    return;
                }
            }
        } finally {
            // Leaves handlerActive false on an empty queue, on any exception from a delivery, and
            // when sendMessage fails.
            handlerActive = rescheduled;
        }
    }
}
