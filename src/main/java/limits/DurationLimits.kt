package limits

/** The bounds of a duration kept in milliseconds. */
object DurationLimits {
    const val MAX_MILLIS = Long.MAX_VALUE / 2

    @JvmStatic
    fun clampMillis(millis: Long): Long = millis.coerceIn(-MAX_MILLIS, MAX_MILLIS)
}
