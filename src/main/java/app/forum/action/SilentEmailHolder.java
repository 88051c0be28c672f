/*
 * Holds the listener that ValueCallback reports to; the constructor ignores its context and leaves
 * the listener null.
 */
package app.forum.action;

import android.content.Context;

public final class SilentEmailHolder {
    public Listener listener;

    public interface Listener {
    }

    public SilentEmailHolder(Context context) {
    }
}
