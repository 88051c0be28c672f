/*
 * Fetch performance event whose result can be set after creation; toJson reads the current value
 * through the base.
 */
package aps.metrics

import com.amazon.aps.shared.metrics.model.ApsMetricsResult
import org.json.JSONObject

internal data class ApsMetricsPerfAdFetchEvent(
    override var result: ApsMetricsResult? = null
) : ApsMetricsPerfEvent(result) {

    override fun toJson(): JSONObject {
        return super.toJson()
    }
}
