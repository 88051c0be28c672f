package com.android.billingclient.api;

import java.util.ArrayList;

/**
 * Receives the product details that a query asked for; the list is null on failure.
 */
public interface o_2 {
    void a(f_2 result, ArrayList<m_2> skuDetails);
}
