package androidx.datastore.preferences.protobuf;

import android.util.Log;

import app.util.DebugLog;

/**
 * Base of small consent and key classes: logging under the subclass's name.
 */
public class ClassNameLogger {

    private String tag() {
        return getClass().getSimpleName();
    }

    /** Debug. */
    protected void logDebug(String message) {
        DebugLog.log(Log.DEBUG, tag(), message);
    }

    /** Info. */
    protected void logInfo(String message) {
        DebugLog.log(Log.INFO, tag(), message);
    }

    /** Warning. */
    protected void logWarning(String message) {
        DebugLog.log(Log.WARN, tag(), message);
    }

    /** Error. */
    protected void logError(String message) {
        DebugLog.log(Log.ERROR, tag(), message);
    }
}
