package util;

import android.util.Log;

/**
 * Verbose log of failures that are handled elsewhere.
 */
public final class Logger {

    public static void logVerbose(Throwable e) {
        Log.v("Logger2", String.valueOf(e), e);
    }
}
