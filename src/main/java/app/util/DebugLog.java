package app.util;

import android.util.Log;

/**
 * Debug logging to logcat under the tag "DebugLog" unless a tag is given. Levels are the
 * android.util.Log priorities (2 VERBOSE ... 6 ERROR); logging stops when LogConfig.logEnabled is off.
 */
public final class DebugLog {

    public static final String TAG = "DebugLog";

    public static void log(Object msg) {
        if (msg instanceof Throwable) {
            logError((Throwable) msg);
        } else {
            log(Log.DEBUG, TAG, String.valueOf(msg));
        }
    }

    public static void log(int level, String tag, String msg) {
        if (!LogConfig.logEnabled) {
            return;
        }
        Log.println(level, tag == null ? TAG : tag, msg == null ? "null" : msg);
    }

    public static void log(int level, String tag, Throwable e) {
        if (!LogConfig.logEnabled || e == null) {
            return;
        }
        Log.println(level, tag == null ? TAG : tag, Log.getStackTraceString(e));
    }

    public static void logVerbose(Object msg) {
        log(Log.VERBOSE, TAG, String.valueOf(msg));
    }

    public static void logDebug(Object msg) {
        if (msg instanceof Throwable) {
            log(Log.DEBUG, TAG, (Throwable) msg);
        } else {
            log(Log.DEBUG, TAG, String.valueOf(msg));
        }
    }

    public static void logError(Throwable e) {
        log(Log.ERROR, TAG, e);
    }

    public static void logError(String msg) {
        log(Log.ERROR, TAG, msg);
    }

    public static void logException(Throwable e) {
        log(Log.ERROR, TAG, e);
    }

    public static void logException(int level, String tag, Throwable e) {
        log(level, tag, e);
    }
}
