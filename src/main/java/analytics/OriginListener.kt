package analytics

import breadcrumb.BreadcrumbReceiver
import breadcrumb.TimedEventLogger

/**
 * Registered with the measurement connector under an origin; it holds where the events of that
 * origin go once registration succeeded.
 */
class OriginListener {
    @JvmField
    var breadcrumbReceiver: BreadcrumbReceiver? = null

    @JvmField
    var eventLogger: TimedEventLogger? = null
}
