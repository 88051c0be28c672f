package bridge

import measurement.MeasurementConnector

/** Hands events to the analytics SDK through its [connector]. */
class ConnectorEventBridge(@JvmField val connector: MeasurementConnector)
