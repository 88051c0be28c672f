/*
 * Click event whose timestamp becomes the JSON start time "st", omitted when zero.
 */
package aps.metrics

internal data class ApsMetricsPerfAdClickEvent(
    val timestamp: Long
) : ApsMetricsPerfEvent(startTime = timestamp)
