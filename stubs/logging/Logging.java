// Stand-in for the Firebase data transport runtime's log helper (its own is package-private):
// warnings go to the Android log.
package logging;

import android.util.Log;

public final class Logging {

    private Logging() {
    }

    public static void warn(String tag, String format, Object... args) {
        Log.w(tag, String.format(format, args));
    }
}
