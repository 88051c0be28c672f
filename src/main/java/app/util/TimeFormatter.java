/*
 * Formats counts, byte sizes and epoch-second timestamps for display. formatRelativeTime gives
 * just-now, minute, hour or day strings for the last four days, and a month-day date beyond that.
 * formatDateTime gives the time of day for today and the system date pattern otherwise;
 * getDateFormatPattern reads and validates that pattern. The short methods at the end are aliases
 * for these two formatters.
 */
package app.util;

import android.content.Context;
import android.provider.Settings;

import com.melvodex.base.R;

import app.util.DeviceInfo;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Unified time/number formatting.
 */
public final class TimeFormatter {

    /** Format an integer according to default locale. */
    public static String formatInteger(int num) {
        // Groups digits per the default locale; for example, 1234567 becomes "1,234,567" in an
        // English locale.
        try {
            NumberFormat nf = NumberFormat.getIntegerInstance(Locale.getDefault());
            return nf.format(num);
        } catch (Exception e) {
            return android.support.v4.media.d_2.concat(num, "");
        }
    }

    /** Format byte size to human-readable string with two decimal places. */
    public static String formatFileSize(long dataSize) {
        // Uses binary units with two decimals from "####.00". For example, 500 gives "500bytes",
        // 1536 gives 1536/1024 = 1.5 and so "1.50KB", and 3221225472 gives "3.00GB". Float
        // division keeps the fraction.
        DecimalFormat df = new DecimalFormat("####.00");
        if (dataSize < 1024) {
            return dataSize + "bytes";
        } else if (dataSize < 1048576) {
            return df.format((dataSize / 1024F)) + "KB";
        } else if (dataSize < 1073741824) {
            return df.format((dataSize / 1024F) / 1024F) + "MB";
        } else if (dataSize >= 1073741824) {
            return df.format(((dataSize / 1024F) / 1024F) / 1024F) + "GB";
        }
        return "";
    }

    /** Format large numbers with compact suffix (e.g., 1m, 3k). */
    public static String formatCompactCount(int value) {
        // Integer division truncates rather than rounds: 1500 gives "1k", 999999 gives "999k" and
        // 2500000 gives "2m".
        if (value > 999999) {
            return value / 1000000 + "m";
        } else if (value > 999) {
            return value / 1000 + "k";
        } else {
            return String.valueOf(value);
        }
    }

    /** Format time difference as "X min/hour/day ago" relative string. */
    public static String formatRelativeTime(Context context, long time) {
        // time is in epoch seconds. getTimeInMillis is epoch-based whatever the zone, so the GMT
        // zone only affects the YEAR field read below.
        Calendar compareTime = Calendar.getInstance();
        compareTime.setTimeZone(TimeZone.getTimeZone("gmt"));
        Long theTimeGmtInteger = Long.valueOf(compareTime.getTimeInMillis() / 1000);
        long theTime = theTimeGmtInteger - time;
        // Age thresholds are in seconds. Up to 60 is just now, under an hour gives minutes, under
        // a day gives hours, and under 345600 (four days) gives whole days; for example, 7200
        // gives 2 hours and 90000 gives 1 day. A future time gives a negative age and so also
        // counts as just now.
        if (theTime <= 60) {
            return context.getString(R.string.time_style_justnow);
        } else if (theTime < 3600) {
            return String.format(context.getString(R.string.time_style_minue),
                    theTime / 60);
        } else if (theTime < 86400) {
            return String.format(context.getString(R.string.time_style_hour),
                    theTime / 3600);
        } else if (theTime < 345600) {
            return String.format(context.getString(R.string.time_style_day),
                    theTime / (3600 * 24));
        }
        long milliseconds = (time * 1000L);
        Date date = new Date(milliseconds);
        // The year is shown only when the current GMT year is later than the date's year.
        // Date.getYear counts from 1900, hence the added 1900.
        if ((compareTime.get(Calendar.YEAR) - (date.getYear() + 1900) >= 1)) {
            DateFormat dateFormatYear = new SimpleDateFormat("MMM dd, yyyy");
            return dateFormatYear.format(date);
        }
        DateFormat dateFormat = new SimpleDateFormat("MMM dd");
        return dateFormat.format(date);
    }

    /** Format timestamp as date-time string based on current date and system settings. */
    public static String formatDateTime(Context context, long datatime) {
        Calendar compareTime = Calendar.getInstance();
        compareTime.setTimeZone(TimeZone.getTimeZone("gmt"));
        Long theTimeGmtInteger = Long.valueOf(compareTime.getTimeInMillis() / 1000);
        long theTime = theTimeGmtInteger.longValue() - datatime;
        long theDateTime = datatime * 1000L;
        Date date = new Date(theDateTime);
        int rYear = compareTime.get(Calendar.YEAR);
        int pYear = date.getYear() + 1900;
        DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
        String MY_SPINNER_KEY = getDateFormatPattern(context);
        // A date in an earlier year uses the system date pattern. Within the current year, today's
        // entries show only the time, in 24-hour form or with AM/PM according to
        // DeviceInfo.is24HourFormat.
        if ((rYear - pYear >= 1)) {
            DateFormat dateFormatYear = new SimpleDateFormat(MY_SPINNER_KEY);
            return dateFormatYear.format(date);
        } else {
            Date now = new Date();
            DateFormat dateFormatDay = new SimpleDateFormat("yyyy/MM/dd");
            String todayDate = dateFormatDay.format(now);
            String dateString = dateFormatDay.format(date);
            // Today is detected by comparing both dates formatted as yyyy/MM/dd in the default
            // time zone.
            if (todayDate.equals(dateString)) {
                if (DeviceInfo.is24HourFormat(context)) {
                    dateFormatDay = new SimpleDateFormat("HH:mm");
                } else {
                    dateFormatDay = new SimpleDateFormat("h:mm aa");
                }
                return dateFormatDay.format(date);
            } else {
                DateFormat dateFormatYeas = new SimpleDateFormat(MY_SPINNER_KEY);
                return dateFormatYeas.format(date);
            }
        }
    }

    /**
     * Uses Settings.System.DATE_FORMAT when it is readable, non-empty and accepted by
     * SimpleDateFormat. Formatting the current time once checks the pattern, and any failure or
     * missing value gives "yyyy/MM/dd".
     */
    public static String getDateFormatPattern(Context context) {
        String MY_SPINNER_KEY = "yyyy/MM/dd";
        try {
            MY_SPINNER_KEY = Settings.System.getString(context.getContentResolver(), Settings.System.DATE_FORMAT);
        } catch (Exception e) {
            MY_SPINNER_KEY = "yyyy/MM/dd";
        }
        if (MY_SPINNER_KEY == null || MY_SPINNER_KEY.equals("")) {
            MY_SPINNER_KEY = "yyyy/MM/dd";
        }
        try {
            DateFormat formatter = new SimpleDateFormat(MY_SPINNER_KEY);
            Date dateFormat = new Date();
            dateFormat.setTime(System.currentTimeMillis());
            formatter.format(dateFormat);
        } catch (Exception e) {
            MY_SPINNER_KEY = "yyyy/MM/dd";
        }
        return MY_SPINNER_KEY;
    }

    // The names the callers use: the relative form, and the date-time form.
    public static String formatShort(Context context, long time) { return formatRelativeTime(context, time); }
    public static String formatShortTime(Context context, long time) { return formatRelativeTime(context, time); }
    public static String formatTime(Context context, long time) { return formatRelativeTime(context, time); }
    public static String formatRelative(Context context, long time) { return formatRelativeTime(context, time); }
    public static String formatFull(Context context, long time) { return formatDateTime(context, time); }
    public static String formatFullTime(Context context, long time) { return formatDateTime(context, time); }
    public static String formatLongTime(Context context, long time) { return formatDateTime(context, time); }
    public static String formatLong(Context context, long time) { return formatDateTime(context, time); }
    public static String formatAbsolute(Context context, long time) { return formatDateTime(context, time); }
    public static String formatAbsoluteTime(Context context, long time) { return formatDateTime(context, time); }
}
