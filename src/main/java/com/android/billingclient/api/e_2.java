package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * The parameters of a purchase flow: the account id, the subscription update and the products.
 */
public final class e_2 {

    public boolean a;
    public String b;
    public String c;
    public b_2 d;
    public List<?> e;
    public ArrayList<m_2> f;
    public boolean g;

    /** A product of a purchase flow given by its product details. */
    public static final class a_2 {
    }

    /** The subscription a purchase replaces: old purchase token, transaction id, proration modes. */
    public static final class b_2 {
        public String a;
        public String b;
        public int c;
        public int d;
    }
}
