package app.settings;

import android.preference.Preference;

/** Preference changes that just persist and need no extra behavior. */
public final class AcceptAllChangeListener implements Preference.OnPreferenceChangeListener {

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // Returning true lets the framework store the new value unchanged.
        return true;
    }
}
