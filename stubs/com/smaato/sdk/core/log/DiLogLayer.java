// Stand-in for the Smaato SDK (com.smaato.sdk), which no registry serves: the logger its DI
// factories take, which writes to the Android log.
package com.smaato.sdk.core.log;

import android.util.Log;

import com.smaato.sdk.core.di.DiConstructor;

public final class DiLogLayer {

    private DiLogLayer() {
    }

    public static Logger getLoggerFrom(DiConstructor diConstructor) {
        return new Logger() {
            @Override
            public void debug(LogDomain domain, String message, Object... args) {
                Log.d("SmaatoSdk", domain + ": " + String.format(message, args));
            }

            @Override
            public void error(LogDomain domain, String message, Object... args) {
                Log.e("SmaatoSdk", domain + ": " + String.format(message, args));
            }
        };
    }
}
