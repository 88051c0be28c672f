/*
 * Base performance event serialized to JSON: "r" is true only for Success, and start and end times
 * appear only when nonzero, so 0 means unset.
 */
package aps.metrics

import com.amazon.aps.shared.metrics.model.ApsMetricsResult
import org.json.JSONObject

internal open class ApsMetricsPerfEvent(
    open val result: ApsMetricsResult? = null,
    var startTime: Long = 0
) {

    var endTime: Long = 0

    open fun toJson(): JSONObject {
        return JSONObject().apply {
            result?.let { put("r", it == ApsMetricsResult.Success) }
            if (startTime != 0L) put("st", startTime)
            if (endTime != 0L) put("et", endTime)
        }
    }
}
