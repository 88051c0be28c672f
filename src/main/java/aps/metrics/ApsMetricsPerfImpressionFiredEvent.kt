/*
 * Impression event with a required result, serialized by the base perf JSON.
 */
package aps.metrics

import com.amazon.aps.shared.metrics.model.ApsMetricsResult

internal data class ApsMetricsPerfImpressionFiredEvent(
    override val result: ApsMetricsResult
) : ApsMetricsPerfEvent(result)
