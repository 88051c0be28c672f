/*
 * Updates the user agent preference. The summary shows the matching entry from the
 * melvodex_useragent string array, and the chosen value is stored under "prefernece.useragent".
 */
package app.settings;

import android.preference.Preference;

import com.melvodex.volvocarsclub.R;

public final class UserAgentChangeListener implements Preference.OnPreferenceChangeListener {
    public final SettingsFragment fragment;

    public final SettingsFragment.SummaryListPreference userAgentPref;

    public UserAgentChangeListener(SettingsFragment fragment, SettingsFragment.SummaryListPreference pref) {
        this.fragment = fragment;
        userAgentPref = pref;
    }

    /**
     * newValue must be a String that is one of the list's entry values. findIndexOfValue returns
     * -1 otherwise, which is not a valid index into values.
     */
    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        String[] values = fragment.getResources().getStringArray(R.array.melvodex_useragent);
        String value = (String) newValue;
        userAgentPref.setSummary(values[userAgentPref.findIndexOfValue(value)]);
        // The value is written through the preference's own editor, and apply saves it
        // asynchronously. Returning true also lets the list preference keep its new value.
        preference.getEditor().putString("prefernece.useragent", String.valueOf(newValue)).apply();
        return true;
    }
}
