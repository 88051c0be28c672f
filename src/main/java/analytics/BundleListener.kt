package analytics

import android.os.Bundle

/** Receives the parameters of an analytics event. */
interface BundleListener {
    fun onBundle(bundle: Bundle?)
}
