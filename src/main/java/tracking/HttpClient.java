package tracking;

import com.google.firebase.crashlytics.internal.settings.TrackingParams;

import java.util.ArrayList;
import java.util.List;

import dispatch.RequestConfig;

/**
 * The tracking client of one site: each tracked hit gets the site id and joins the queue that the
 * dispatcher sends every interval.
 */
public final class HttpClient {

    public final int siteId;
    public final List<TrackingParams> queue = new ArrayList<>();
    public final RequestConfig config = new RequestConfig(queue);
    public boolean initialized;

    public HttpClient(int siteId) {
        this.siteId = siteId;
    }

    public void init() {
        initialized = true;
    }

    public void track(TrackingParams params) {
        params.set("idsite", String.valueOf(siteId));
        params.set("rec", "1");
        synchronized (queue) {
            queue.add(params);
        }
    }
}
