package androidx.window.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import app.encoding.VendorRange;
import tcf.BitReader;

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

    /** Vendor ids as TC string range entries (see LoginChecker.groupConsecutiveVendorIds). */
    @SuppressWarnings("unchecked")
    public static ArrayList<VendorRange> b(Set<Integer> vendorIds) {
        return (ArrayList<VendorRange>) (ArrayList<?>) LoginChecker.groupConsecutiveVendorIds(vendorIds);
    }

    /** The vendor ids of a TC string range section at offset (see LoginChecker.readVendorIds). */
    public static HashSet<Integer> c(int offset, BitReader bits) {
        return LoginChecker.readVendorIds(offset, bits);
    }
}
