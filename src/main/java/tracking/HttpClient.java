package tracking;

import com.google.firebase.crashlytics.internal.settings.a_2;

import java.util.ArrayList;
import java.util.List;

import dispatch.RequestConfig;

/**
 * The tracking client of one site: each tracked hit gets the site id and joins the queue that the
 * dispatcher sends every interval.
 */
public final class HttpClient {

    public final int siteId;
    public final List<a_2> queue = new ArrayList<>();
    public final RequestConfig config = new RequestConfig(queue);
    public boolean initialized;

    public HttpClient(int siteId) {
        this.siteId = siteId;
    }

    public void init() {
        initialized = true;
    }

    public void track(a_2 params) {
        params.d("idsite", String.valueOf(siteId));
        params.d("rec", "1");
        synchronized (queue) {
            queue.add(params);
        }
    }
}
