// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the consumer that
// ignores its value.
package com.smaato.sdk.core.util.fi;

public final class FunctionUtils {

    private FunctionUtils() {
    }

    public static void a(Object value) {
    }
}
