package analytics

import breadcrumb.BreadcrumbReceiver
import breadcrumb.TimedEventLogger
import handler.BreadcrumbHandler

/**
 * Stands between crash reporting and the analytics SDK, which may arrive later: breadcrumb handlers
 * wait in [pendingHandlers] until the measurement connector is available, then move to
 * [breadcrumbSource].
 */
class AnalyticsProxy {
    @JvmField
    val pendingHandlers = ArrayList<BreadcrumbHandler>()

    @JvmField
    var breadcrumbSource: BreadcrumbReceiver? = null

    @JvmField
    var eventLogger: TimedEventLogger? = null
}
