/*
 * Enables the quiet-hours begin and end preferences when the switch turns on and disables them
 * when it turns off. In both cases the change is accepted.
 */
package app.settings;

import android.preference.Preference;

public final class SilentHoursToggleListener implements Preference.OnPreferenceChangeListener {
    public final QuietHoursFragment host;

    public SilentHoursToggleListener(QuietHoursFragment host) {
        this.host = host;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        if ((Boolean) newValue) {
            host.beginPref.setEnabled(true);
            host.endPref.setEnabled(true);
            return true;
        }
        host.beginPref.setEnabled(false);
        host.endPref.setEnabled(false);
        return true;
    }
}
