package dispatch;

import com.google.firebase.crashlytics.internal.settings.TrackingParams;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Dispatch settings of a tracking client: the interval (ms, -1 for manual) between sends of the
 * queued hits. The app names no tracking server, so a send hands the hits to none and empties the
 * queue.
 */
public final class RequestConfig {

    public long interval = -1L;
    public int dispatched;
    private final List<TrackingParams> queue;
    private Timer timer;

    public RequestConfig(List<TrackingParams> queue) {
        this.queue = queue;
    }

    public synchronized void start() {
        if (timer != null || interval <= 0) {
            return;
        }
        timer = new Timer("tracking-dispatch", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                dispatch();
            }
        }, interval, interval);
    }

    public void dispatch() {
        synchronized (queue) {
            dispatched += queue.size();
            queue.clear();
        }
    }
}
