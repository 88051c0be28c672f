/*
 * Gathers one ad's performance data: identifiers and per-stage events are set on mutable
 * properties, then toJson writes only the non-null ones under short keys and nests each event's
 * own JSON. isValid requires a bid event, and clear leaves every field as it is.
 */
package aps.metrics

import org.json.JSONObject

/**
 * Only networkName is a constructor property, so equals, hashCode and copy ignore every other
 * field.
 */
internal data class ApsMetricsPerfModel(
    var networkName: String? = null
) : AbstractMetricsEvent() {

    var bidId: String? = null
    var videoFilled: Boolean? = null
    var adFormat: String? = null
    var creativeId: String? = null
    var bidEvent: ApsMetricsPerfAaxBidEvent? = null
    var fetchEvent: ApsMetricsPerfAdFetchEvent? = null
    var impressionEvent: ApsMetricsPerfImpressionFiredEvent? = null
    var clickEvent: ApsMetricsPerfAdClickEvent? = null
    var videoCompletedEvent: ApsMetricsPerfVideoCompletedEvent? = null

    override fun toJson(): JSONObject {
        return super.toJson().apply {
            networkName?.let { put("nw", it) }
            bidId?.let { put("bi", it) }
            creativeId?.let { put("ci", it) }
            videoFilled?.let { put("vf", it) }
            adFormat?.let { put("af", it) }

            // Event times
            bidEvent?.let { put("be", it.toJson()) }
            fetchEvent?.let { put("fe", it.toJson()) }
            impressionEvent?.let { put("ie", it.toJson()) }
            clickEvent?.let { put("ce", it.toJson()) }
            videoCompletedEvent?.let { put("vce", it.toJson()) }
        }
    }

    override fun isValid(): Boolean {
        return bidEvent != null
    }

    override fun clear() {
    }
}
