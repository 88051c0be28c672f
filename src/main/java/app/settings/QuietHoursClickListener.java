/*
 * Shows a 24-hour time picker seeded from the fragment's hourOfDay and minuteOfHour. The chosen
 * time is passed to a SilentTimeSetListener built with the same fragment and preferences.
 */
package app.settings;

import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.preference.Preference;

public final class QuietHoursClickListener implements Preference.OnPreferenceClickListener {
    public final PushNotificationSettingsFragment fragment;
    public final SharedPreferences prefs;

    public QuietHoursClickListener(PushNotificationSettingsFragment fragment, SharedPreferences prefs) {
        this.fragment = fragment;
        this.prefs = prefs;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        new TimePickerDialog(fragment.activity, new SilentTimeSetListener(fragment, prefs),
                fragment.hourOfDay, fragment.minuteOfHour, true).show();
        // Returning true marks the click as handled.
        return true;
    }
}
