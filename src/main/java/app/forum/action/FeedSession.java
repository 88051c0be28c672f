/*
 * Keeps a callback slot that the constructor leaves unset; the given context is not stored.
 */
package app.forum.action;

import android.content.Context;

public final class FeedSession {
    public Callback listener;

    public interface Callback {
    }

    public FeedSession(Context context) {
    }
}
