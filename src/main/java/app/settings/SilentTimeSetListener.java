/*
 * On a picked time, this sets the fragment's calendar and derives the begin string from it. It
 * then rebuilds the shared static range text and writes silent_begin and time_scope to the
 * preferences. Finally it refreshes the summaries of the begin row and the quiet-hours switch.
 */
package app.settings;

import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.widget.TimePicker;

import java.util.Calendar;

/** Stores the picked begin of the quiet hours and updates the range shown on the switch. */
public final class SilentTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final PushNotificationSettingsFragment fragment;
    public final SharedPreferences prefs;

    public SilentTimeSetListener(PushNotificationSettingsFragment fragment, SharedPreferences prefs) {
        this.fragment = fragment;
        this.prefs = prefs;
    }

    @Override
    public final void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
        // The calendar must be set before currentTime() is called below, which formats the begin
        // time from it.
        fragment.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        fragment.calendar.set(Calendar.MINUTE, minute);
        PushNotificationSettingsFragment.silentBeginTime = fragment.currentTime();
        // Combines the new begin with the stored end, e.g. 22:30 and 07:00 give "22:30 ~ 07:00".
        PushNotificationSettingsFragment.silentTimeRange =
                PushNotificationSettingsFragment.silentBeginTime + " ~ "
                        + PushNotificationSettingsFragment.silentEndTime;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("silent_begin", fragment.currentTime());
        editor.putString("time_scope", PushNotificationSettingsFragment.silentTimeRange);
        editor.apply();
        // Reading silent_begin back right after apply() already sees the new value, because
        // apply() updates the in-memory preferences at once and writes to disk later.
        fragment.silentStartPref.setSummary(prefs.getString("silent_begin", "00:00"));
        fragment.silentModePref.setSummary(PushNotificationSettingsFragment.silentTimeRange);
    }
}
