package androidx.datastore.preferences.protobuf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.config.AppConfig;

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

    /** A flag of the app's default preferences, read without a context at hand. */
    public static boolean getBoolean(String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(AppConfig.app).getBoolean(key, defValue);
    }
}
