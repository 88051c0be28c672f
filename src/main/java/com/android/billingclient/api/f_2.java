package com.android.billingclient.api;

/**
 * The result of a billing call: the response code (0 is OK) and its debug message.
 */
public final class f_2 {

    public int a;
    public String b = "";

    public f_2() {
    }

    public f_2(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.b = debugMessage;
    }
}
