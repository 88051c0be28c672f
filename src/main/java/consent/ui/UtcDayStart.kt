package consent.ui

import java.util.Calendar
import java.util.TimeZone

/**
 * A TC string time (created, last updated): milliseconds since the epoch, cut to the start of the
 * UTC day when made from a clock time.
 */
class UtcDayStart(val value: Long) {

    companion object {
        @JvmStatic
        fun of(timeMillis: Long): UtcDayStart {
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            calendar.timeInMillis = timeMillis
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            return UtcDayStart(calendar.timeInMillis)
        }
    }
}
