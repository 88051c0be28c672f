/*
 * Turns a span of seconds into short readable text such as "1 day, 1 hour". `formatDuration` in
 * the companion splits the seconds greedily into the units of `DurationUnit`, from largest to
 * smallest, and asks the given formatter instance for the text of each non-zero unit. The instance
 * carries the locale; on Android P and later it renders each amount through ICU `MeasureFormat`,
 * and on older releases it uses fixed English words. Only the two largest non-zero units reach the
 * result.
 */
package privacy.consent

import android.icu.text.MeasureFormat
import android.icu.util.Measure
import android.icu.util.MeasureUnit
import android.os.Build
import java.util.Locale

class TimeSpanFormatter(val locale: Locale) {

  /**
   * The constants are declared from largest to smallest, and `formatDuration` depends on that
   * order because `values()` returns them in declaration order; reordering them would change the
   * breakdown.
   */
  enum class DurationUnit {
    YEAR,
    MONTH,
    WEEK,
    DAY,
    HOUR,
    MINUTE,
    SECOND,
  }

  /**
   * On API 28 and later, the wide ICU form gives locale-aware words and plural forms. Otherwise
   * the text is the number followed by a fixed English plural word, whatever the locale.
   */
  fun formatUnitName(number: Number, unit: DurationUnit): String {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      val instance = MeasureFormat.getInstance(locale, MeasureFormat.FormatWidth.WIDE)

      when (unit) {
        DurationUnit.YEAR -> instance.formatMeasures(
            Measure(number, MeasureUnit.YEAR)
        )
        DurationUnit.MONTH -> instance.formatMeasures(
            Measure(number, MeasureUnit.MONTH)
        )
        DurationUnit.WEEK -> instance.formatMeasures(
            Measure(number, MeasureUnit.WEEK)
        )
        DurationUnit.DAY -> instance.formatMeasures(
            Measure(number, MeasureUnit.DAY)
        )
        DurationUnit.HOUR -> instance.formatMeasures(
            Measure(number, MeasureUnit.HOUR)
        )
        DurationUnit.MINUTE -> instance.formatMeasures(
            Measure(number, MeasureUnit.MINUTE)
        )
        DurationUnit.SECOND -> instance.formatMeasures(
            Measure(number, MeasureUnit.SECOND)
        )
      }
    } else {
      when (unit) {
        DurationUnit.YEAR -> "$number years"
        DurationUnit.MONTH -> "$number months"
        DurationUnit.WEEK -> "$number weeks"
        DurationUnit.DAY -> "$number days"
        DurationUnit.HOUR -> "$number hours"
        DurationUnit.MINUTE -> "$number minutes"
        DurationUnit.SECOND -> "$number seconds"
      }
    }
  }

  companion object {
    /**
     * `duration` is in seconds; years count as 365 days and months as 30. Example: 90061 s breaks
     * into 1 day, 1 hour, 1 minute and 1 second, giving "1 day, 1 hour". 86401 s gives "1 day, 1
     * second", because skipped units leave no trace in the output.
     */
    fun formatDuration(formatter: TimeSpanFormatter, duration: Long): String {
      val smallestUnitToShow = DurationUnit.SECOND
      var remaining = duration
      val parts = mutableListOf<String>()

      for (unit in DurationUnit.values()) {
        // Holds the count of whole units in `remaining`, not a number of seconds. It is computed
        // by integer division, which truncates toward zero.
        val secondsInUnit = when (unit) {
          DurationUnit.YEAR -> remaining / 60 / 60 / 24 / 365
          DurationUnit.MONTH -> remaining / 60 / 60 / 24 / 30
          DurationUnit.WEEK -> remaining / 60 / 60 / 24 / 7
          DurationUnit.DAY -> remaining / 60 / 60 / 24
          DurationUnit.HOUR -> remaining / 60 / 60
          DurationUnit.MINUTE -> remaining / 60
          DurationUnit.SECOND -> remaining
        }
        // Removes the whole units just counted, so each smaller unit sees only the remainder.
        when (unit) {
          DurationUnit.YEAR -> remaining -= secondsInUnit * 60 * 60 * 24 * 365
          DurationUnit.MONTH -> remaining -= secondsInUnit * 60 * 60 * 24 * 30
          DurationUnit.WEEK -> remaining -= secondsInUnit * 60 * 60 * 24 * 7
          DurationUnit.DAY -> remaining -= secondsInUnit * 60 * 60 * 24
          DurationUnit.HOUR -> remaining -= secondsInUnit * 60 * 60
          DurationUnit.MINUTE -> remaining -= secondsInUnit * 60
          DurationUnit.SECOND -> remaining -= secondsInUnit
        }


        // Zero counts are left out. A negative duration never yields a positive count at any step,
        // so it falls through to the zero fallback; for example, -5 gives "0 seconds".
        if (secondsInUnit > 0) {
          parts += formatter.formatUnitName(secondsInUnit, unit)
        }

        // `SECOND` is also the last constant, so this break only ends the loop after the final
        // unit, and `parts` is never empty once the loop finishes.
        if (unit == smallestUnitToShow) {
          if (parts.isEmpty()) {
            parts += formatter.formatUnitName(0, unit)
          }
          break
        }
      }

      // Keeps at most the two largest non-zero units. With a single part, `joinToString` returns
      // it unchanged.
      return if (parts.size >= 2) {
        parts[0] + ", " + parts[1]
      } else {
        parts.joinToString(", ")
      }
    }
  }

}
