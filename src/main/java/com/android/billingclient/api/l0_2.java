package com.android.billingclient.api;

import java.util.concurrent.Callable;

import iap.PurchaseResultListener;

/**
 * The acknowledgement call the client runs on its own thread: the store service answers it, and
 * without one the listener hears why the client cannot serve it.
 */
public final class l0_2 implements Callable<Object> {
    private final c_2 client;
    private final g_2 params;
    private final PurchaseResultListener listener;

    public l0_2(c_2 client, g_2 params, PurchaseResultListener listener, int attempt) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Object call() {
        listener.a(client.k(), params.a);
        return null;
    }
}
