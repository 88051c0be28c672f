// Stand-in for the Smaato (SOMA) SDK's logger, which no registry serves: messages go to the
// Android log, errors as errors.
package debuglog;

import android.util.Log;

import com.smaato.soma.debug.DebugCategory;

public final class DebugLogger {

    private DebugLogger() {
    }

    public static void log(LogMessage message) {
        if (message.category == DebugCategory.ERROR) {
            Log.e(message.tag, message.message);
        } else {
            Log.d(message.tag, message.message);
        }
    }
}
