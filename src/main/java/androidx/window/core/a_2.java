package androidx.window.core;

import android.content.Context;

/**
 * The cached BYO colour style (d, -1 until read) and the network check.
 */
public final class a_2 {

    /** The colour style of the rebranded app, -1 until ByoLicenseChecker reads it. */
    public static int d = -1;

    /** True while a Wi-Fi or mobile network is connected or connecting. */
    public static boolean o(Context context) {
        return LoginChecker.isNetworkConnected(context);
    }
}
