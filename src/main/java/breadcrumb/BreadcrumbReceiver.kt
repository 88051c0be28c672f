package breadcrumb

import handler.BreadcrumbHandler

/** Collects the handlers that breadcrumbs from the analytics SDK are given to. */
class BreadcrumbReceiver {
    @JvmField
    val handlers = ArrayList<BreadcrumbHandler>()

    fun addHandler(handler: BreadcrumbHandler) {
        handlers.add(handler)
    }
}
