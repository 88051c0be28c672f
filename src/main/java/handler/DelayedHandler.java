package handler;

import android.os.Handler;
import android.os.Looper;

/**
 * The handler callers post a LockedNode's wrapper to, on the main looper unless another is given.
 */
public final class DelayedHandler extends Handler {

    public DelayedHandler() {
        super(Looper.getMainLooper());
    }

    public DelayedHandler(Looper looper) {
        super(looper);
    }
}
