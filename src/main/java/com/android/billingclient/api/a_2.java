package com.android.billingclient.api;

/**
 * The parameters of a consume call: the token of the purchase to consume.
 */
public final class a_2 {

    public String a;

    /** New, empty consume parameters. */
    public static a_2 a_3() {
        return new a_2();
    }
}
