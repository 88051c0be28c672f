/*
 * Pairs a thread-safe list of bid listeners with a Handler bound to the main thread's Looper.
 */
package app.listeners;

import android.os.Handler;
import android.os.Looper;

import bid.BidListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListenerRegistry {

    /**
     * Code that iterates the list must hold its lock, as BidDispatchTask does.
     */
    public final List<BidListener> listeners = Collections.synchronizedList(new ArrayList<>());

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
}
