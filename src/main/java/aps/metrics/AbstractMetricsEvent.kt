/*
 * Sealed base for metrics events: toJson starts every object with the construction-time timestamp
 * under "t".
 */
package aps.metrics

import org.json.JSONObject

internal sealed class AbstractMetricsEvent {

    val timestamp = System.currentTimeMillis()

    open fun toJson(): JSONObject {
        return JSONObject().apply {
            put("t", timestamp)
        }
    }

    abstract fun clear()

    abstract fun isValid(): Boolean
}
