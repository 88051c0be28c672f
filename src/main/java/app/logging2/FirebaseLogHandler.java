/*
 * Handles a log event only by asking Android whether the FirebaseCrashlytics tag is loggable at
 * debug level (3).
 */
package app.logging2;

import android.util.Log;

public final class FirebaseLogHandler implements CrashLogHandler {
    @Override
    public final void handle(LogEvent event) {
        Log.isLoggable("FirebaseCrashlytics", 3);
    }
}
