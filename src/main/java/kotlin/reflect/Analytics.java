package kotlin.reflect;

import android.util.Log;

/**
 * The consent SDK's log: each message is tagged with the simple class name of its caller.
 */
public final class Analytics {

    private Analytics() {
    }

    private static String tag(Object caller) {
        return caller == null ? "ConsentSdk" : caller.getClass().getSimpleName();
    }

    public static void log(Object caller, String message) {
        Log.v(tag(caller), String.valueOf(message));
    }

    public static void logInfo(Object caller, String message) {
        Log.i(tag(caller), String.valueOf(message));
    }

    public static void logDebug(Object caller, String message) {
        Log.d(tag(caller), String.valueOf(message));
    }

    public static void logError(Object caller, String message) {
        Log.e(tag(caller), String.valueOf(message));
    }
}
