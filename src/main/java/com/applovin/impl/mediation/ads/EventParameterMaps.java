package com.applovin.impl.mediation.ads;

import java.util.HashMap;

/**
 * Builds event parameter maps.
 */
public final class EventParameterMaps {

    private EventParameterMaps() {
    }

    /** A map of two key-value pairs. */
    public static HashMap<String, Object> of(String key1, Object value1, String key2, Object value2) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }
}
