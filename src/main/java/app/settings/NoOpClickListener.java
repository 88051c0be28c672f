/*
 * Preference click listener that does nothing and returns false, leaving the click to the
 * framework's default handling.
 */
package app.settings;

import android.preference.Preference;

public final class NoOpClickListener implements Preference.OnPreferenceClickListener {
    @Override // android.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        return false;
    }
}
