/*
 * One process-wide provider, made on the first getInstance call; each createClient builds a new
 * HttpClient for the request's site id.
 */
package tracking;

import android.content.Context;

/**
 * Makes the tracking clients of the app, one per site.
 */
public final class HttpClientProvider {

    private static HttpClientProvider instance;
    public final Context context;

    private HttpClientProvider(Context context) {
        this.context = context;
    }

    public static synchronized HttpClientProvider getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context, not the caller's, since the instance lives for the
            // whole process.
            instance = new HttpClientProvider(context.getApplicationContext());
        }
        return instance;
    }

    public HttpClient createClient(SiteRequest request) {
        return new HttpClient(request.siteId);
    }
}
