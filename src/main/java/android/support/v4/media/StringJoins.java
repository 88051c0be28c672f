/*
 * Static helpers that join three values into one string; each starts with String.valueOf(first),
 * so a null first value becomes "null" instead of failing. builderOf returns the unfinished
 * builder for further appends.
 */
package android.support.v4.media;

/** String joins. */
public final class StringJoins {

    public static String concat(Object first, Object second, char third) {
        return String.valueOf(first) + second + third;
    }

    public static String concat(Object first, Object second, Object third) {
        return String.valueOf(first) + second + third;
    }

    public static String surround(Object first, Object second, Object third) {
        return String.valueOf(first) + second + third;
    }

    public static StringBuilder builderOf(Object first, Object second) {
        return new StringBuilder().append(first).append(second);
    }
}
