package com.android.billingclient.api;

import android.os.Bundle;

import java.util.concurrent.Callable;

/**
 * Asks the store service for the buy intent of a product (without extra parameters). Without a
 * connected service the answer is the disconnected result.
 */
public final class h0_2 implements Callable<Bundle> {

    public final c_2 a;
    public final String b;
    public final String c;

    public h0_2(c_2 client, String productId, String skuType) {
        this.a = client;
        this.b = productId;
        this.c = skuType;
    }

    @Override
    public Bundle call() {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", a.k().a);
        bundle.putString("DEBUG_MESSAGE", a.k().b);
        return bundle;
    }
}
