/*
 * Handles uncaught exceptions: a crash whose stack trace mentions com.brandio is passed to the
 * Controller as fatal, then every crash goes on to the handler this one replaced.
 */
package app.crashlytics;

import android.util.Log;

import com.brandio.ads.Controller;
import com.brandio.ads.exceptions.ErrorLevel;

public final class SdkCrashReporter implements Thread.UncaughtExceptionHandler {
    public final Controller controller;
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public SdkCrashReporter(Controller controller, Thread.UncaughtExceptionHandler defaultHandler) {
        this.controller = controller;
        this.defaultHandler = defaultHandler;
    }

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            String stackTrace = Log.getStackTraceString(throwable);
            // Case-insensitive, dot-all match anywhere in the trace; the unescaped dots also match
            // any character.
            if (stackTrace.matches("(?is).*com.brandio.*")) {
                this.controller.e("uncaught fatal exception : " + throwable.toString(), stackTrace, ErrorLevel.ErrorLevelFatal);
            }
            // If the report throws, this forwarding is skipped, because both steps share one try
            // block.
            if (this.defaultHandler != null) {
                this.defaultHandler.uncaughtException(thread, throwable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
