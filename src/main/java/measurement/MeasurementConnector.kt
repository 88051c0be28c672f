package measurement

import analytics.OriginListener

/** The analytics SDK's entry point for other SDKs. */
interface MeasurementConnector {
    /** Registers [listener] for the events of [origin]; null when that origin already has one. */
    fun register(origin: String, listener: OriginListener): Any?
}
