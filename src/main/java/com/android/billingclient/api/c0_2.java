package com.android.billingclient.api;

import billing.PurchaseResultHandler;

/** Tells the listener that the owned-purchases query timed out. */
public final class c0_2 implements Runnable {
    private final PurchaseResultHandler listener;

    public c0_2(c_2 client, PurchaseResultHandler listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onPurchasesResult(u_2.m, null);
    }
}
