/*
 * Enables or disables the signature fragment's forums category to match the new boolean value of
 * the toggled preference. It returns true so the framework saves the toggle.
 */
package app.settings;

import android.preference.Preference;

public final class EnableToggleListener implements Preference.OnPreferenceChangeListener {
    public final SignatureSettingsFragment owner;

    public EnableToggleListener(SignatureSettingsFragment signatureSettingsFragment) {
        this.owner = signatureSettingsFragment;
    }

    @Override // android.preference.Preference.OnPreferenceChangeListener
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // The cast assumes a Boolean, as a checkbox or switch preference supplies.
        this.owner.forumsCategory.setEnabled(((Boolean) newValue).booleanValue());
        return true;
    }
}
