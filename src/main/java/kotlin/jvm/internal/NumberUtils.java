package kotlin.jvm.internal;

/** Ids sent as strings, parsed to int; null or not a number gives 0. */
public final class NumberUtils {

    public static int parseInt(String value) {
        return n_2.toIntOrZero(value);
    }

    public static int toInt(String value) {
        return n_2.toIntOrZero(value);
    }
}
