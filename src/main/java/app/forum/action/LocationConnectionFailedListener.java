/*
 * Handles a failed GoogleApiClient connection. It disconnects the tracker's client if it still
 * reports connected and sends the initiate report anyway, so the ping does not depend on location
 * services.
 */
package app.forum.action;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public final class LocationConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
    public final AdTracker tracker;

    public LocationConnectionFailedListener(AdTracker tracker2) {
        this.tracker = tracker2;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        AdTracker adTracker = this.tracker;
        if (adTracker.client != null && adTracker.client.isConnected()) {
            adTracker.client.disconnect();
        }
        // Unlike the connected path, this path requests no location before reporting.
        adTracker.reportInitiate();
    }
}
