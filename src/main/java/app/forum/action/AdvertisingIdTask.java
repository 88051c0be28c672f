/*
 * Looks up the device advertising ID off the main thread, then on the main thread stores it in the
 * AdTracker and starts a fresh GoogleApiClient with the location API. The client's connection
 * callbacks carry the flow on and call reportInitiate after the connection attempt.
 */
package app.forum.action;

import android.os.AsyncTask;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.syledor.tapatalkpro.MelvodexApp;

public final class AdvertisingIdTask extends AsyncTask<Void, Void, String> {
    public final AdTracker tracker;

    public AdvertisingIdTask(AdTracker tracker2) {
        this.tracker = tracker2;
    }

    @Override
    public final String doInBackground(Void... unused) {
        AdvertisingIdClient.Info advertisingIdInfo;
        String advertisingId = null;
        try {
            advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(MelvodexApp.p);
        } catch (Exception e) {
            e.printStackTrace();
            advertisingIdInfo = null;
        }
        if (advertisingIdInfo != null) {
            advertisingId = advertisingIdInfo.getId();
        }
        return advertisingId;
    }

    @Override
    public final void onPostExecute(String advertisingId) {
        AdTracker adTracker = this.tracker;
        adTracker.advertisingId = advertisingId;
        // A client left from an earlier run is disconnected and dropped first, so the tracker
        // holds one client at a time.
        if (adTracker.client != null) {
            adTracker.client.disconnect();
            adTracker.client = null;
        }
        // Both listeners get this tracker, so they read the advertisingId set just above.
        adTracker.client = new GoogleApiClient.Builder(MelvodexApp.p).addConnectionCallbacks(new LocationConnectionCallbacks(adTracker)).addOnConnectionFailedListener(new LocationConnectionFailedListener(adTracker)).addApi(LocationServices.API).build();
        adTracker.client.connect();
    }
}
