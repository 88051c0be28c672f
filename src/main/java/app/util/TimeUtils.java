/*
 * Date and time helpers for forum display. They build and split dates in one of four nnnn/nn
 * patterns, count calendar days, render timestamps as clock time, short dates or relative text,
 * parse ISO-like strings, and convert Dates to Unix seconds. Timestamps passed as a long or a
 * String are Unix seconds, which are multiplied by 1000 to make a Date. One stored preference,
 * settings_showsmarttime, is seeded once from the older prefernece.timechoice key and backs
 * isSmartTimeEnabled and every boolean alias after it.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.melvodex.base.R;
import com.melvodex.base.network.xmlrpc.XmlRpcReader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.util.DeviceInfo;

public final class TimeUtils {

  public static final SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
  public static final SimpleDateFormat fileDateFormat = new SimpleDateFormat("yyyyMMdd'T'HH:mm:ss");

  /**
   * Records when this class was first initialised; the same static block also forces XmlRpcReader
   * to load.
   */
  public static final Date startTime;

  static {
    startTime = new Date();
    // reading the field loads the XML-RPC reader class
    SimpleDateFormat xmlRpcFormat = XmlRpcReader.dateFormat;
  }

  /**
   * Zero-pads month and day to two digits and orders the parts by the display pattern. For
   * example, month 4 and day 7 with nn/nn/nnnn give 04/07/<year>. An empty or unrecognised pattern
   * falls back to year-month-day with dashes. month is printed exactly as passed, with no 0-based
   * adjustment.
   */
  public static String formatDate(int year, int month, int day, String display) {
    String y = String.valueOf(year);
    String m = String.valueOf(month);
    String d = String.valueOf(day);
    if (m.length() == 1) m = "0" + m;
    if (d.length() == 1) d = "0" + d;

    if (!StringUtils.isEmpty(display)) {
      if (display.equalsIgnoreCase("nnnn-nn-nn")) {
        return y + "-" + m + "-" + d;
      } else if (display.equalsIgnoreCase("nnnn/nn/nn")) {
        return y + "/" + m + "/" + d;
      } else if (display.equalsIgnoreCase("nn-nn-nnnn")) {
        return m + "-" + d + "-" + y;
      } else if (display.equalsIgnoreCase("nn/nn/nnnn")) {
        return m + "/" + d + "/" + y;
      } else {
        return y + "-" + m + "-" + d;
      }
    } else {
      return y + "-" + m + "-" + d;
    }
  }

  /**
   * Drops the time of day by formatting both dates as yyyy-MM-dd and parsing them back in the
   * default zone. It then divides the millisecond gap by one day and rounds. For example, from
   * 23:00 one day to 01:00 the next gives 1, not 0. The result is negative when to precedes from.
   */
  public static int daysBetween(Date from, Date to) throws ParseException {
    SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd");
    String formatDate = myFormatter.format(from);
    String lastDate = myFormatter.format(to);

    Date fromDate = myFormatter.parse(formatDate);
    Date toDate = myFormatter.parse(lastDate);
    long from1 = 0;
    long to1 = 0;
    Calendar cal = Calendar.getInstance();
    cal.setTime(fromDate);
    from1 = cal.getTimeInMillis();
    cal.setTime(toDate);
    to1 = cal.getTimeInMillis();
    // rounded so that days shortened or lengthened by daylight saving still count as whole days
    long days = Math.round((to1 - from1) / (1000.0 * 60 * 60 * 24));
    // Going through a String and parseInt throws NumberFormatException if days falls outside the
    // int range.
    return Integer.parseInt(String.valueOf(days));
  }

  /**
   * Picks a pattern by how close date is to now in local time. The same day gives clock time, as
   * HH:mm or h:mmaa depending on DeviceInfo.is24HourFormat. The same year gives MMM dd, and
   * anything else uses the system short date format.
   */
  public static String formatSmartDate(Date date, Context context) {
    Date now = new Date();
    SimpleDateFormat formatter = null;

    if (date.getYear() == now.getYear() && date.getMonth() == now.getMonth()
            && date.getDate() == now.getDate()) {
      if (DeviceInfo.is24HourFormat(context)) {
        formatter = new SimpleDateFormat("HH:mm");
      } else {
        formatter = new SimpleDateFormat("h:mmaa");
      }
    } else if (date.getYear() == now.getYear()) {
      formatter = new SimpleDateFormat("MMM dd");
    } else {
      return android.text.format.DateFormat.getDateFormat(context).format(date);
    }
    formatter.setTimeZone(TimeZone.getDefault());
    return formatter.format(date);
  }

  /**
   * timestamp is in Unix seconds. A date from an earlier year than the current GMT year is shown
   * with the user's date pattern from TimeFormatter. Within the current year, a date that renders
   * the same as today under that pattern shows clock time instead; any other date uses the
   * pattern.
   */
  public static String formatTimestamp(Context context, long timestamp) {
    StringBuilder builder = new StringBuilder();

    Calendar calendar = Calendar.getInstance();
    TimeZone fromTimeZone = TimeZone.getTimeZone("gmt");
    calendar.setTimeZone(fromTimeZone);
    String tt = Long.toString(calendar.getTimeInMillis() / 1000);
    long t = Long.parseLong(tt);

    Date date = new Date(timestamp * 1000);
    int currentYear = calendar.get(Calendar.YEAR);
    int yourYear = date.getYear() + 1900;
    java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
    String format = TimeFormatter.getDateFormatPattern(context);


    SimpleDateFormat sdf = new SimpleDateFormat(format);

    if (currentYear - yourYear >= 1) {
      builder.append(sdf.format(date));
    } else {
      // This is the same-day test: today and the date are both rendered with the user's pattern
      // and compared as strings.
      if (sdf.format(new Date()).equals(sdf.format(date))) {
        SimpleDateFormat formatter = null;
        if (DeviceInfo.is24HourFormat(context)) {
          formatter = new SimpleDateFormat("HH:mm");
        } else {
          formatter = new SimpleDateFormat("h:mmaa");
        }
        builder.append(formatter.format(date));
      } else {
        builder.append(new SimpleDateFormat(format).format(date));
      }

    }
    return builder.toString();
  }

  /**
   * Buckets the age in seconds: 60 or less is just now, under an hour is minutes, under a day is
   * hours, and under four days is days. Each bucket uses the singular string when the whole count
   * is 1; for example, 7200 seconds gives 2 through time_style_hours. Older timestamps show as MMM
   * dd, yyyy. A future timestamp gives a negative difference and lands in just now.
   */
  public static String formatTimeAgo(Context context, long timestamp) {
    String smartTimeString = "";

    String format = TimeFormatter.getDateFormatPattern(context);
    long timeDiff;
    // get current time
    Locale locale = Locale.getDefault();

    Calendar calendar = Calendar.getInstance();
    TimeZone fromTimeZone = TimeZone.getTimeZone("gmt");
    calendar.setTimeZone(fromTimeZone);
    String tt = Long.toString(calendar.getTimeInMillis() / 1000);
    // The current seconds are parsed into an int, so parseInt throws once Unix seconds exceed
    // 2^31-1.
    int t = Integer.parseInt(tt);
    timeDiff = t - timestamp;
    if (timeDiff <= 60) {
      smartTimeString = context.getString(R.string.time_style_justnow);
    } else if (timeDiff < 60 * 60) {
      if (timeDiff / 60 == 1) {
        smartTimeString = String.format(context.getString(R.string.time_style_minue), timeDiff / 60);
      } else {
        smartTimeString = String.format(context.getString(R.string.time_style_minues), timeDiff / 60);
      }
    } else if (timeDiff < 60 * 60 * 24) {
      if (timeDiff / (60 * 60) == 1) {
        smartTimeString = String.format(context.getString(R.string.time_style_hour), timeDiff / (60 * 60));
      } else {
        smartTimeString = String.format(context.getString(R.string.time_style_hours), timeDiff / (60 * 60));
      }
    } else if (timeDiff < 60 * 60 * 24 * 4) {
      if (timeDiff / (60 * 60 * 24) == 1) {
        smartTimeString = String.format(context.getString(R.string.time_style_day), timeDiff / (60 * 60 * 24));
      } else {
        smartTimeString = String.format(context.getString(R.string.time_style_days), timeDiff / (60 * 60 * 24));
      }

    } else {
      Date date = new Date(timestamp * 1000);
      int currentYear = calendar.get(Calendar.YEAR);
      int yourYear = date.getYear() + 1900;
      java.text.DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);

      String format_ = TimeFormatter.getDateFormatPattern(context);


      if (currentYear - yourYear >= 1) {
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
        smartTimeString = sdf.format(date);
      } else {

        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
        smartTimeString = sdf.format(date);
      }

    }
    return smartTimeString;
  }

  /**
   * On the first call, copies the legacy choice into settings_showsmarttime: prefernece.timechoice
   * equal to "0", or missing (which defaults to "0"), gives true. After that only the stored
   * boolean is read, so later changes to the old key have no effect.
   */
  public static boolean isSmartTimeEnabled(Context context) {
    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    if (!sharedPreferences.contains("settings_showsmarttime")) {
      SharedPreferences.Editor editor = sharedPreferences.edit();
      boolean showSmartTime = PreferenceManager.getDefaultSharedPreferences(context)
              .getString("prefernece.timechoice", "0")
              .equalsIgnoreCase("0");
      editor.putBoolean("settings_showsmarttime", showSmartTime);
      // apply updates the in-memory preferences at once, so the getBoolean below already sees the
      // seeded value.
      editor.apply();
    }
    return sharedPreferences.getBoolean("settings_showsmarttime", true);
  }

  /**
   * Returns the date's milliseconds divided by 1000 and cast to int, which truncates times past
   * the int range. A null date yields the current time in seconds.
   */
  public static int toUnixSeconds(Date date) {
    if (date != null) {
      try {
        String dateString = fileDateFormat.format(date);
        return (int) (date.getTime() / 1000L);
      } catch (Exception e) {
        try {
          String dateString = isoDateFormat.format(date);
          return (int) (date.getTime() / 1000L);
        } catch (Exception ignore) {
          ignore.printStackTrace();
        }
      }
    }
    return (int) (new Date().getTime() / 1000L);
  }

  /**
   * A Date is returned as it is. A String is tried against yyyy-MM-dd'T'HH:mm:ss, then the same
   * pattern with .SSS millis, then with a space instead of T, each in the default locale and zone.
   * Any other type, or text that no pattern accepts, gives null. Because DateFormat.parse ignores
   * trailing text, a string carrying .SSS already matches the first pattern and loses its millis.
   */
  public static java.util.Date parseDate(Object value) {

    java.util.Date retVal=null;
    try {
      if (value instanceof Date) {
        retVal = (Date) value;
      } else if (value instanceof String) {
        try {
          SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
          retVal = sdf.parse(value.toString());
        } catch (ParseException e) {
          DebugLog.logDebug(e);
          try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.getDefault());
            retVal = sdf.parse(value.toString());
          } catch (ParseException e1) {
            DebugLog.logDebug(e1 );
            try {
              SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
              retVal = sdf.parse(value.toString());
            } catch (Exception e2) {
                DebugLog.logError(e2);
            }
          }

        }
      }
    } catch (Exception e) {
      DebugLog.logDebug(e);
    }
    return retVal;
  }

  /**
   * Splits date on the separator of format and returns {year, month, day}. For the nn-nn-nnnn and
   * nn/nn/nnnn forms the parts are rotated, so "04/07/Y" becomes {Y, 04, 07}. It returns null for
   * empty input or when the split does not give exactly three parts.
   */
  public static String[] splitDate(String format, String date) {
    String[] date_ = null;

    if (StringUtils.isEmpty(date)) {
      return null;
    }

    if (!StringUtils.isEmpty(format)) {
      if (format.equalsIgnoreCase("nnnn-nn-nn")) {
        date_ = date.split("-");
      } else if (format.equalsIgnoreCase("nnnn/nn/nn")) {
        date_ = date.split("/");
      } else if (format.equalsIgnoreCase("nn-nn-nnnn")) {
        date_ = date.split("-");
        if (date_.length == 3) {
          String tmp = date_[2];
          date_[2] = date_[1];
          date_[1] = date_[0];
          date_[0] = tmp;
        }
      } else if (format.equalsIgnoreCase("nn/nn/nnnn")) {
        date_ = date.split("/");
        if (date_.length == 3) {
          String tmp = date_[2];
          date_[2] = date_[1];
          date_[1] = date_[0];
          date_[0] = tmp;
        }
      } else {
        date_ = date.split("-");
      }
    } else {
      date_ = date.split("-");
    }

    if (date_.length == 3) {
      return date_;
    } else {
      return null;
    }

  }

  /**
   * Takes Unix seconds as text; null, empty or the literal "null" give "". It shows MMM dd for the
   * current year and MMM dd, yyyy for earlier years. A non-numeric string throws
   * NumberFormatException from Long.valueOf.
   */
  public static String formatUnixDate(String timestamp) {
    if (timestamp == null || timestamp.isEmpty() || timestamp.equals("null")) {
      return "";
    }

    StringBuilder builder = new StringBuilder();
    Calendar calendar = Calendar.getInstance();
    TimeZone fromTimeZone = TimeZone.getTimeZone("gmt");
    calendar.setTimeZone(fromTimeZone);
    long timeStampLong = Long.valueOf(timestamp) * 1000;
    Date date = new Date(timeStampLong);

    int currentYear = calendar.get(Calendar.YEAR);
    int yourYear = date.getYear() + 1900;


    SimpleDateFormat sdf;
    if (currentYear - yourYear >= 1) {
      sdf = new SimpleDateFormat("MMM dd, yyyy");
    } else {
      sdf = new SimpleDateFormat("MMM dd");
    }
    builder.append(sdf.format(date));

    return builder.toString();
  }

  /**
   * This and the boolean aliases below return the smart-time preference, or its negation for the
   * two full-time variants.
   */
  public static boolean is24HourFormat(Context context) {
    return isSmartTimeEnabled(context);
  }

  public static boolean isRelativeTimeEnabled(Context context) {
    return isSmartTimeEnabled(context);
  }

  public static boolean useRelativeTime(Context context) {
    return isSmartTimeEnabled(context);
  }

  public static boolean useShortFormat(Context context) {
    return isSmartTimeEnabled(context);
  }

  public static boolean isShortTimeFormat(Context context) {
    return isSmartTimeEnabled(context);
  }

  public static boolean shouldShowFullTime(Context context) {
    return !isSmartTimeEnabled(context);
  }

  public static boolean useFullTimeFormat(Context context) {
    return !isSmartTimeEnabled(context);
  }

  /**
   * parseTimestamp and parseTime are aliases of toUnixSeconds.
   */
  public static int parseTimestamp(Date date) {
    return toUnixSeconds(date);
  }

  public static int parseTime(Date date) {
    return toUnixSeconds(date);
  }
}
