package analytics

/** Passes the event bundles it is handed on to [listener]. */
class BundleRelay(@JvmField val listener: BundleListener)
