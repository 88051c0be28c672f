/*
 * Sync status callback with an empty handler, so every status is dropped.
 */
package app.consent.config

import callback.SyncStatusCallback
import com.selmemex.plsdkandroid.util.PLSynchronizationStatus

class SyncStatusListener : SyncStatusCallback {
    override fun onStatus(status: PLSynchronizationStatus) {

    }
}
