package com.android.billingclient.api;

import java.util.List;

/**
 * Receives the purchase records of one product type.
 */
public interface k_2 {
    void b(f_2 result, List<i_2> purchases);
}
