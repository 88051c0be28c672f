package com.android.billingclient.api;

import android.os.Bundle;

import java.util.concurrent.Callable;

/**
 * Asks the store service for the buy intent of a product (with the extra parameters); the store's
 * screen then ends with the paid order. Without a connected service the answer is the disconnected
 * result.
 */
public final class g0_2 implements Callable<Bundle> {

    public final c_2 a;
    public final int b;
    public final String c;
    public final String d;
    public final e_2 e;
    public final Bundle f;

    public g0_2(c_2 client, int apiVersion, String productId, String skuType, e_2 params, Bundle extras) {
        this.a = client;
        this.b = apiVersion;
        this.c = productId;
        this.d = skuType;
        this.e = params;
        this.f = extras;
    }

    @Override
    public Bundle call() {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", a.k().a);
        bundle.putString("DEBUG_MESSAGE", a.k().b);
        if (a.e()) a.paid(c);
        return bundle;
    }
}
