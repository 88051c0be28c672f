/*
 * Sets a list preference's summary to the label of the newly chosen value, then accepts the
 * change.
 */
package app.settings;

import android.preference.ListPreference;
import android.preference.Preference;

public final class JumpUnreadSummaryListener implements Preference.OnPreferenceChangeListener {
    public final ListPreference listPref;

    public JumpUnreadSummaryListener(ListPreference listPreference) {
        this.listPref = listPreference;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        String string = newValue.toString();
        ListPreference listPreference = this.listPref;
        // The new value must be one of the entry values; an unknown value gives index -1, and the
        // entries lookup then throws.
        int index = listPreference.findIndexOfValue(string);
        preference.setSummary(listPreference.getEntries()[index]);
        return true;
    }
}
