package com.android.billingclient.api;

import iap.PurchaseResultListener;

/** Tells the listener that the acknowledgement call timed out. */
public final class b0_2 implements Runnable {
    private final PurchaseResultListener listener;
    private final g_2 params;

    public b0_2(c_2 client, PurchaseResultListener listener, g_2 params) {
        this.listener = listener;
        this.params = params;
    }

    @Override
    public void run() {
        listener.a(u_2.m, params.a);
    }
}
