package breadcrumb

import bridge.ConnectorEventBridge
import java.util.concurrent.TimeUnit

/** Logs crash-reporting events through [bridge]; [unit] is the unit of its timestamps. */
class TimedEventLogger(@JvmField val bridge: ConnectorEventBridge, @JvmField val unit: TimeUnit)
