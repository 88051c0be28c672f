/*
 * A product-details query and its builder; the builder checks both fields before copying them into
 * a new query.
 */
package com.android.billingclient.api;

import java.util.ArrayList;

/**
 * A product-details query: the product type and the product ids.
 */
public final class n_2 {

    public String a;
    public ArrayList<String> b;

    public static final class a_2 {
        public String a;
        public ArrayList<String> b;

        /**
         * Throws IllegalArgumentException when the type or the id list is unset; an empty list
         * still passes.
         */
        public n_2 a() {
            if (a == null) {
                throw new IllegalArgumentException("SKU type must be set");
            }
            if (b == null) {
                throw new IllegalArgumentException("SKU list must be set");
            }
            n_2 params = new n_2();
            params.a = a;
            params.b = b;
            return params;
        }
    }
}
