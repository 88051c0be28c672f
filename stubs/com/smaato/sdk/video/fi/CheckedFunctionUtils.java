// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: joins two mappings of
// its video module.
package com.smaato.sdk.video.fi;

public final class CheckedFunctionUtils {

    private CheckedFunctionUtils() {
    }

    /** Maps t with first, then the result with second. */
    public static <T, U, R> R a(CheckedFunction<T, U> first, CheckedFunction<U, R> second, T t) throws Exception {
        return second.apply(first.apply(t));
    }

    /** Maps t with second, then the result with first. */
    public static <T, U, R> R b(CheckedFunction<U, R> first, CheckedFunction<T, U> second, T t) throws Exception {
        return first.apply(second.apply(t));
    }
}
