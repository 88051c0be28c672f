package com.android.billingclient.api;

/**
 * Names the purchase (by its token) that an acknowledge call is for.
 */
public final class g_2 {
    public String a;
}
