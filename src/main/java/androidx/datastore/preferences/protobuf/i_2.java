package androidx.datastore.preferences.protobuf;

import android.content.Intent;
import android.content.SharedPreferences;

/** Stores "now" under a key, and a bare intent of an action. */
public final class i_2 {

    /** Saves the current time in milliseconds under the key and applies the edit. */
    public static void g(SharedPreferences.Editor editor, String key) {
        editor.putLong(key, System.currentTimeMillis()).apply();
    }

    public static Intent b(String action) {
        return new Intent(action);
    }
}
