/*
 * Video completion event whose timestamp becomes the JSON start time "st".
 */
package aps.metrics

internal data class ApsMetricsPerfVideoCompletedEvent(
    val timestamp: Long
) : ApsMetricsPerfEvent(startTime = timestamp)
