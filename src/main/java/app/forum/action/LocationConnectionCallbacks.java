/*
 * Runs when the AdTracker's GoogleApiClient connects. It asks the fused location provider for the
 * last known location, sends the initiate report, then disconnects the client. The location
 * request is asynchronous and is not awaited, so reportInitiate runs right after the request is
 * issued.
 */
package app.forum.action;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;

import compat.ColorCompat;

public final class LocationConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {
    public final AdTracker tracker;

    @Override
    public final void onConnectionSuspended(int i) {
    }

    public LocationConnectionCallbacks(AdTracker tracker2) {
        this.tracker = tracker2;
    }

    @Override
    public final void onConnected(Bundle bundle) {
        AdTracker adTracker = this.tracker;
        // If the tracker's client is null or no longer connected, nothing here runs, and that
        // includes the initiate report.
        if (adTracker.client != null && adTracker.client.isConnected()) {
            Context context;
            // From API 23 (M) the last location is requested only when the coarse location
            // permission check returns 0, which is PERMISSION_GRANTED. Below API 23, permissions
            // are granted at install, so the check is skipped.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                context = adTracker.context;
                if (ColorCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                    LocationServices.getFusedLocationProviderClient(context).getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
                        @Override
                        public final void onSuccess(Location location) {
                            if (location != null) {
                                LocationConnectionCallbacks.this.tracker.getClass();
                            }
                        }
                    });
                }
            } else {
                context = adTracker.context;
                LocationServices.getFusedLocationProviderClient(context).getLastLocation().addOnSuccessListener(new OnSuccessListener<Location>() {
                    @Override
                    public final void onSuccess(Location location) {
                        if (location != null) {
                            LocationConnectionCallbacks.this.tracker.getClass();
                        }
                    }
                });
            }
            // The report is sent whether or not the permission was granted, because it sits
            // outside the permission branch.
            adTracker.reportInitiate();
            GoogleApiClient googleApiClient = adTracker.client;
            // The client is disconnected once the report has been sent. AdvertisingIdTask builds a
            // new client on its next run.
            if (googleApiClient != null && googleApiClient.isConnected()) {
                adTracker.client.disconnect();
            }
        }
    }
}
