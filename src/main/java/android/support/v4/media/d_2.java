package android.support.v4.media;

import java.util.HashMap;
import java.util.Map;

/** String joins, an empty map, and the point on a circle's edge. */
public final class d_2 {

    public static String concat(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    /** Appends the three parts to the builder. */
    public static void appendAll(StringBuilder builder, Object first, Object second, Object third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
    }

    public static <K, V> Map<K, V> i() {
        return new HashMap<>();
    }

    /** (a - b) * c + d: e.g. the coordinate of an arc's end, inset by b, on a circle of radius a around d. */
    public static float arcEndCoordinate(float a, float b, float c, float d) {
        return (a - b) * c + d;
    }
}
