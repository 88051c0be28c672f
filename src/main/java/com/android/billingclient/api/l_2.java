package com.android.billingclient.api;

/**
 * A purchase query for one product type ("inapp" or "subs").
 */
public final class l_2 {

    public String a;

    public static final class a_2 {
        public String a;

        public l_2 a() {
            if (a == null) {
                throw new IllegalArgumentException("Product type must be set");
            }
            l_2 params = new l_2();
            params.a = a;
            return params;
        }
    }
}
