/*
 * Opens a 24-hour time picker for the quiet-hours end time, seeded from the host's hourOfDay and
 * minuteOfHour. On confirmation it updates the host's calendar, rebuilds the static end time and
 * "begin ~ end" range on QuietHoursFragment, saves both to prefs and refreshes the end and range
 * summaries.
 */
package app.settings;

import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.widget.TimePicker;

import java.util.Calendar;

public final class EndTimeClickListener implements Preference.OnPreferenceClickListener {
    public final QuietHoursFragment host;
    public final SharedPreferences prefs;

    public EndTimeClickListener(QuietHoursFragment host, SharedPreferences prefs) {
        this.host = host;
        this.prefs = prefs;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        new TimePickerDialog(host.activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public final void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
                host.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                host.calendar.set(Calendar.MINUTE, minute);
                QuietHoursFragment.silentEnd = QuietHoursFragment.formatTime(host);
                QuietHoursFragment.timeScope = QuietHoursFragment.silentBegin
                        + " ~ " + QuietHoursFragment.silentEnd;
                SharedPreferences.Editor editor = prefs.edit();
                // Uses the same "silent_end" and "time_scope" keys that QuietHoursTimeListener
                // writes.
                editor.putString("silent_end", QuietHoursFragment.formatTime(host));
                editor.putString("time_scope", QuietHoursFragment.timeScope);
                // commit() writes synchronously, so the getString just below reads the saved
                // value.
                editor.commit();
                // "08:00" is only the fallback when "silent_end" is missing.
                host.endPref.setSummary(prefs.getString("silent_end", "08:00"));
                host.timeScopePref.setSummary(QuietHoursFragment.timeScope);
            }
        }, host.hourOfDay, host.minuteOfHour, true).show();
        return true;
    }
}
