package app.settings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Quiet hours: the begin and end time rows, the time scope summary and the switches, with the
 * checks the push code makes (whether now is inside the quiet hours, the vibrate mode).
 */
public class QuietHoursFragment extends PreferenceFragment {

    public static String silentBegin = "00:00";
    public static String silentEnd = "00:00";
    public static String timeScope;

    public Activity activity;
    public final Calendar calendar = Calendar.getInstance();
    public final int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
    public final int minuteOfHour = calendar.get(Calendar.MINUTE);
    public Preference beginPref;
    public Preference endPref;
    public Preference timeScopePref;

    /** The host's calendar as 24-hour "HH:mm". */
    public static String formatTime(QuietHoursFragment host) {
        return new SimpleDateFormat("HH:mm").format(host.calendar.getTime());
    }

    /** The "vibrate when" choice ("melvodex_vibrate_when2", default 1). */
    public static int getVibrateMode(Context context) {
        try {
            return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("melvodex_vibrate_when2", "1"));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Whether quiet hours are switched on and now lies between silent_begin and silent_end; a range
     * whose end is before its begin runs past midnight.
     */
    public static boolean isQuietHours(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (!prefs.getBoolean("melvodex_silentmode_2", true)) {
            return false;
        }
        int begin = minutes(prefs.getString("silent_begin", "00:00"));
        int end = minutes(prefs.getString("silent_end", "08:00"));
        Calendar now = Calendar.getInstance();
        int current = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        if (begin <= end) {
            return current >= begin && current < end;
        }
        return current >= begin || current < end;
    }

    private static int minutes(String time) {
        try {
            String[] parts = time.split(":");
            return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
