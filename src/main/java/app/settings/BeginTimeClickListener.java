/*
 * Opens a 24-hour time picker for the quiet-hours start time, seeded from the host fragment's
 * hourOfDay and minuteOfHour. On confirmation it writes the chosen hour and minute into the host's
 * calendar, rebuilds the static begin time and "begin ~ end" range on QuietHoursFragment, saves
 * both to prefs, and refreshes the begin and range summaries.
 */
package app.settings;

import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.widget.TimePicker;

import java.util.Calendar;

public final class BeginTimeClickListener implements Preference.OnPreferenceClickListener {
    public final QuietHoursFragment host;
    public final SharedPreferences prefs;

    public BeginTimeClickListener(QuietHoursFragment host, SharedPreferences prefs) {
        this.host = host;
        this.prefs = prefs;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        new TimePickerDialog(host.activity, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public final void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
                // Both calendar fields are set before formatTime(host) is called below.
                host.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                host.calendar.set(Calendar.MINUTE, minute);
                QuietHoursFragment.silentBegin = QuietHoursFragment.formatTime(host);
                QuietHoursFragment.timeScope = QuietHoursFragment.silentBegin
                        + " ~ " + QuietHoursFragment.silentEnd;
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("silent_begin", QuietHoursFragment.formatTime(host));
                editor.putString("time_scope", QuietHoursFragment.timeScope);
                // commit() writes synchronously and waits for the write to finish, unlike the
                // apply() used in QuietHoursTimeListener.
                editor.commit();
                // The summary is read back from prefs, and "00:00" is used only if the key is
                // missing.
                host.beginPref.setSummary(prefs.getString("silent_begin", "00:00"));
                host.timeScopePref.setSummary(QuietHoursFragment.timeScope);
            }
        }, host.hourOfDay, host.minuteOfHour, true).show();
        return true;
    }
}
