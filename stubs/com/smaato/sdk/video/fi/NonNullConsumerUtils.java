// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: joins two callbacks of
// its video module.
package com.smaato.sdk.video.fi;

public final class NonNullConsumerUtils {

    private NonNullConsumerUtils() {
    }

    /** Hands value to first, then to second. */
    public static <T> void a(NonNullConsumer<T> first, NonNullConsumer<T> second, T value) {
        first.accept(value);
        second.accept(value);
    }
}
