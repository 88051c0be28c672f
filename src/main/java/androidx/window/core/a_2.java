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
        // the same check as LoginChecker.isNetworkConnected, which waits on other classes
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) context.getSystemService("connectivity");
        if (manager == null) return false;
        android.net.NetworkInfo wifi = manager.getNetworkInfo(1);
        android.net.NetworkInfo mobile = manager.getNetworkInfo(0);
        return wifi != null && wifi.isConnectedOrConnecting() || mobile != null && mobile.isConnectedOrConnecting();
    }
}
