/*
 * Each instance creates its own Handler on the main Looper, and subclasses inherit it.
 */
package app.listeners;

import android.os.Handler;
import android.os.Looper;

public class MainHandlerHolder {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
}
