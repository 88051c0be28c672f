/*
 * Shows a time picker for the end of the quiet hours. The picked time goes to a
 * QuietHoursTimeListener built with the same fragment and preferences.
 */
package app.settings;

import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.preference.Preference;

/** Opens a 24-hour time picker for the end of the quiet hours; QuietHoursTimeListener stores it. */
public final class QuietHoursEndClickListener implements Preference.OnPreferenceClickListener {
    public final PushNotificationSettingsFragment fragment;
    public final SharedPreferences prefs;

    public QuietHoursEndClickListener(PushNotificationSettingsFragment fragment, SharedPreferences prefs) {
        this.fragment = fragment;
        this.prefs = prefs;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // The picker starts at the fragment's hourOfDay and minuteOfHour, and the final true
        // selects 24-hour mode.
        new TimePickerDialog(fragment.activity, new QuietHoursTimeListener(fragment, prefs),
                fragment.hourOfDay, fragment.minuteOfHour, true).show();
        return true;
    }
}
