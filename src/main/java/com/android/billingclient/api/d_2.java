package com.android.billingclient.api;

/**
 * Told when connecting to the store service ends (a) or when the connection is lost (b).
 */
public interface d_2 {
    void a(f_2 result);

    void b();
}
