/*
 * Applies a time picked for the end of silent hours on the push notification settings fragment. It
 * updates the fragment's calendar, rebuilds the static end time and the "begin ~ end" range, saves
 * both to prefs and refreshes the end and silent-mode summaries.
 */
package app.settings;

import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.widget.TimePicker;

import java.util.Calendar;

public final class QuietHoursTimeListener implements TimePickerDialog.OnTimeSetListener {
    public final PushNotificationSettingsFragment fragment;
    public final SharedPreferences prefs;

    public QuietHoursTimeListener(PushNotificationSettingsFragment fragment, SharedPreferences prefs) {
        this.fragment = fragment;
        this.prefs = prefs;
    }

    @Override
    public final void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
        fragment.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        fragment.calendar.set(Calendar.MINUTE, minute);
        // currentTime() is called only after both calendar fields have been set.
        PushNotificationSettingsFragment.silentEndTime = fragment.currentTime();
        PushNotificationSettingsFragment.silentTimeRange =
                PushNotificationSettingsFragment.silentBeginTime + " ~ "
                        + PushNotificationSettingsFragment.silentEndTime;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("silent_end", fragment.currentTime());
        editor.putString("time_scope", PushNotificationSettingsFragment.silentTimeRange);
        // apply() writes to disk in the background, but the in-memory preferences already hold the
        // new value, so the getString below reads it.
        editor.apply();
        // "08:00" is only the fallback when "silent_end" is missing.
        fragment.silentEndPref.setSummary(prefs.getString("silent_end", "08:00"));
        fragment.silentModePref.setSummary(PushNotificationSettingsFragment.silentTimeRange);
    }
}
