/*
 * Accepts every new value without any side effect, so the preference persists it unchanged.
 */
package app.settings;

import android.preference.Preference;

public final class NoOpChangeListener implements Preference.OnPreferenceChangeListener {
    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        return true;
    }
}
