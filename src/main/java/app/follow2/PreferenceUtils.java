/*
 * Reads a boolean from default shared preferences, treating a missing key as true, so a flag
 * counts as on until false is stored.
 */
package app.follow2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PreferenceUtils {

    public static boolean getBooleanDefaultTrue(Context context, String key) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getBoolean(key, true);
    }
}
