package tcf;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads one of the IAB TCF values (IABTCF_*) that the consent screens save to the default shared
 * preferences.
 */
public final class ConsentReader {

    /** The value stored under key (a number or a string), or null when none is stored. */
    public static Object readValue(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getAll().get(key);
    }
}
