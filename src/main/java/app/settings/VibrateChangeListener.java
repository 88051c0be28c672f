/*
 * Saves the chosen vibrate option as a string under "melvodex_vibrate_when2" in the default shared
 * preferences of the fragment's activity. It then shows the matching entry label as the summary
 * and accepts the change.
 */
package app.settings;

import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;

public final class VibrateChangeListener implements Preference.OnPreferenceChangeListener {
    public final ListPreference listPref;
    public final PushNotificationSettingsFragment fragment;

    public VibrateChangeListener(PushNotificationSettingsFragment fragment, ListPreference listPref) {
        this.fragment = fragment;
        this.listPref = listPref;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                fragment.activity).edit();
        // The value is stored as its string form, for example "2" for the entry value "2".
        editor.putString("melvodex_vibrate_when2", String.valueOf(newValue));
        editor.apply();
        String string = newValue.toString();
        ListPreference listPreference = listPref;
        // The new value must be one of listPref's entry values; otherwise the index is -1, and the
        // entries lookup throws.
        int index = listPreference.findIndexOfValue(string);
        preference.setSummary(listPreference.getEntries()[index]);
        return true;
    }
}
