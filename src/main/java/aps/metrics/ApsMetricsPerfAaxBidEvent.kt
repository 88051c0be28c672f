/*
 * Bid performance event: extends the base perf JSON with the hostname under "h" and, only once
 * refreshFlag is set, adds "rf".
 */
package aps.metrics

import com.amazon.aps.shared.metrics.model.ApsMetricsResult
import org.json.JSONObject

internal data class ApsMetricsPerfAaxBidEvent(
    override val result: ApsMetricsResult,
    val hostname: String
) : ApsMetricsPerfEvent(result) {

    var refreshFlag: Boolean? = null

    override fun toJson(): JSONObject {
        return super.toJson().apply {
            put("h", hostname)
            refreshFlag?.let { put("rf", it) }
        }
    }
}
