/*
 * Looks up the device advertising ID through Google Play services on a background thread and
 * stores it in AdvertisingIdHolder. A failed lookup stores null there.
 */
package app.follow2;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import app.util.DebugLog;

public final class AdvertisingIdThread extends Thread {

    public final Context context;

    public AdvertisingIdThread(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        AdvertisingIdClient.Info info = null;
        // The inner catch logs IllegalStateException and repairable Play services errors. The
        // outer catch logs any other exception. In either case info stays null.
        try {
            try {
                info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            } catch (IllegalStateException | GooglePlayServicesRepairableException e) {
                DebugLog.logError(e);
            }
        } catch (Exception e) {
            DebugLog.logError(e);
        }

        // The holder is overwritten every time, so a failed lookup clears any ID stored earlier.
        AdvertisingIdHolder.advertisingId = info != null ? info.getId() : null;
    }
}
