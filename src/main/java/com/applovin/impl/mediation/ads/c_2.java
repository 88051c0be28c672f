package com.applovin.impl.mediation.ads;

import java.util.HashMap;

/**
 * Builds event parameter maps.
 */
public final class c_2 {

    private c_2() {
    }

    /** A map of two key-value pairs. */
    public static HashMap<String, Object> e(String key1, Object value1, String key2, Object value2) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }
}
