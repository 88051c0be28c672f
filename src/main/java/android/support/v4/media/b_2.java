package android.support.v4.media;

import java.util.HashMap;

/** String joins and one-entry maps. */
public final class b_2 {

    public static String c(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    /** A map of the one key and value. */
    public static HashMap<String, Object> mapOf(String key, Object value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
