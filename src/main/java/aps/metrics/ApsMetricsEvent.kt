/*
 * Wraps one AbstractMetricsEvent in a data class with value equality.
 */
package aps.metrics

internal data class ApsMetricsEvent(
    val metricsEvent: AbstractMetricsEvent
)
