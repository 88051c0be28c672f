/*
 * Forwards an app event bundle and blocks until this listener is told of an `_ae` event, or until
 * a wait limit passes. forwardEvent installs a fresh one-count latch under the lock, hands the
 * bundle to the forwarder and waits. onEvent, called from the event side, counts that latch down.
 * The latch field is shared state and is non-null only while a forwardEvent call is waiting.
 */
package app.analytics3;

import android.os.Bundle;
import android.util.Log;

import app.consent2.IabBinder;
import app.link.ResultCompletion;

import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Forwards app events and waits until the `_ae` event is reported back
 * through {@link #onEvent(String, Bundle)}.
 */
public final class AnalyticsLatchListener implements EventListener, AppEventHandler {

    public final ResultCompletion eventForwarder;
    public final TimeUnit timeUnit;
    public final Object lock = new Object();
    public CountDownLatch latch;

    public AnalyticsLatchListener(ResultCompletion forwarder,
                                  TimeUnit timeUnit) {
        eventForwarder = forwarder;
        this.timeUnit = timeUnit;
    }

    /**
     * Handle an app event.
     *
     * @param bundle app event.
     */
    @Override
    public void forwardEvent(final Bundle bundle) {
        // Holding the lock for the whole call serializes forwarders, so only one latch is pending
        // at a time and a later call cannot replace a latch another caller is still waiting on.
        synchronized (lock) {
            IabBinder logger = IabBinder.instance;
            Objects.toString(bundle);
            logger.isLoggable(Log.VERBOSE);
            latch = new CountDownLatch(1);
            eventForwarder.forwardEvent(bundle);
            logger.isLoggable(Log.VERBOSE);
            try {
                // Waits at most 500 units of the TimeUnit given to the constructor; with
                // MILLISECONDS that is half a second.
                if (latch.await(500, timeUnit)) {
                    logger.isLoggable(Log.VERBOSE);
                } else {
                    logger.logWarning(
                            "Timeout exceeded while awaiting app exception callback from"
                                    + " Analytics listener.", /* e= */ null);
                }
            } catch (InterruptedException e) {
                Log.e(
                        "FirebaseCrashlytics",
                        "Interrupted while awaiting app exception callback from Analytics listener.",
                        /* tr= */ null);
            }
            // Cleared after success, timeout or interrupt alike, so onEvent calls arriving between
            // forwards find null and do nothing.
            latch = null;
        }
    }

    @Override
    public void onEvent(String name, Bundle bundle) {
        // Read once into a local so the null check and countDown use the same latch even if
        // forwardEvent clears the field meanwhile.
        CountDownLatch currentLatch = latch;
        if (currentLatch == null) {
            return;
        }

        if (!"_ae".equals(name)) {
            return;
        }

        currentLatch.countDown();
    }
}
