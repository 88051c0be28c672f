/*
 * Pairs a SilentTaskQueue with a context: one constructor takes both, and the other uses the
 * activity's application context and creates a new queue.
 */
package app.forum.action;

import app.base2.BaseActivity;
import android.content.Context;

import messaging.SilentTaskQueue;

public final class MessageSender {
    public MessageSender(SilentTaskQueue cache, Context context) {
        this.cache = cache;
        this.context = context;
    }

    public MessageSender(BaseActivity activity) {
        this.context = activity.getApplicationContext();
        this.cache = new SilentTaskQueue();
    }

    /**
     * Both fields are typed as Object, so users must cast them back.
     */
    public final Object cache;
    public final Object context;
}
