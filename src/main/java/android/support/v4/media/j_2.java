package android.support.v4.media;

/** String joins. */
public final class j_2 {

    public static String b(Object first, Object second, char third) {
        return String.valueOf(first) + second + third;
    }

    public static String c(Object first, Object second, Object third) {
        return String.valueOf(first) + second + third;
    }

    public static String d(Object first, Object second, Object third) {
        return String.valueOf(first) + second + third;
    }

    public static StringBuilder e(Object first, Object second) {
        return new StringBuilder().append(first).append(second);
    }
}
