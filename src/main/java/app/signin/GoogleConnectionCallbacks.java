/*
 * Connection, suspension and failure listener for a GoogleApiClient in which every callback is
 * empty, so registering it leaves the connection flow unchanged apart from the class initializer
 * reading a scope constant.
 */
package app.signin;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;

import java.util.Objects;

public final class GoogleConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    public static final int FLAG_NONE = 0x00000000;

    static {
        // Touches the Google+ profile scope when the class is loaded.
        Objects.toString(Plus.SCOPE_PLUS_PROFILE);
    }

    @Override
    public void onConnected(Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    /**
     * A failed connection is neither resolved nor reported here.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }
}
