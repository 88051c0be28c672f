package com.android.billingclient.api;

import java.util.concurrent.Callable;

import billing.PurchaseResultHandler;

/**
 * The owned-purchases query the client runs on its own thread: the store service answers it, and
 * without one the listener hears why the client cannot serve it.
 */
public final class m0 implements Callable<Object> {
    private final c_2 client;
    private final PurchaseResultHandler listener;

    public m0(c_2 client, PurchaseResultHandler listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public Object call() {
        listener.onPurchasesResult(client.k(), null);
        return null;
    }
}
