package app.consent.sdk.core

import consent3.GvlSnapshotSource

/**
 * The consent stores the SDK opened in start(); the sync listener writes synced values there.
 */
object PrefsHolder {
    @JvmField
    var completion: GvlSnapshotSource? = null
}
