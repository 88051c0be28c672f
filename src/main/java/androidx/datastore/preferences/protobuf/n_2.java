package androidx.datastore.preferences.protobuf;

import android.util.Log;

import app.util.DebugLog;

/**
 * Base of small consent and key classes: logging under the subclass's name.
 */
public class n_2 {

    private String tag() {
        return getClass().getSimpleName();
    }

    /** Debug. */
    protected void e(String message) {
        DebugLog.log(Log.DEBUG, tag(), message);
    }

    /** Info. */
    protected void i(String message) {
        DebugLog.log(Log.INFO, tag(), message);
    }

    /** Warning. */
    protected void g(String message) {
        DebugLog.log(Log.WARN, tag(), message);
    }

    /** Error. */
    protected void t(String message) {
        DebugLog.log(Log.ERROR, tag(), message);
    }
}
