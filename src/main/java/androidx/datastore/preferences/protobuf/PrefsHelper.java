package androidx.datastore.preferences.protobuf;

import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Small helpers the app's minifier placed here: a plain intent for an action, and the current
 * time (milliseconds) saved under a key, which the callers later compare to decide a refresh.
 */
public final class PrefsHelper {

    public static Intent createIntent(String action) {
        return new Intent(action);
    }

    public static void putCurrentTime(SharedPreferences.Editor editor, String key) {
        editor.putLong(key, System.currentTimeMillis()).apply();
    }
}
