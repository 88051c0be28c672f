package com.android.billingclient.api;

/**
 * Preset results the billing client answers with when a call cannot reach the store.
 */
public final class u_2 {

    /** The client is not connected to the store service. */
    public static final f_2 l = new f_2(-1, "Service connection is disconnected.");
    /** The store did not answer in time. */
    public static final f_2 m = new f_2(-3, "Timeout communicating with service.");
    public static final f_2 h = new f_2(-2, "Client does not support extra params.");
    public static final f_2 n = new f_2(-2, "Client does not support subscriptions.");
    public static final f_2 p = new f_2(-2, "Client does not support multi-item purchases.");
    public static final f_2 q = new f_2(-2, "Client does not support offer_id_token.");
    public static final f_2 r = new f_2(-2, "Client does not support ProductDetails.");
    /** No store service on this device. */
    public static final f_2 s = new f_2(3, "Billing service unavailable on device.");

    private u_2() {
    }
}
