/*
 * Sync status callback whose handler is empty, so statuses are ignored.
 */
package app.consent.config

import callback.SyncStatusCallback
import com.selmemex.plsdkandroid.util.PLSynchronizationStatus

class UpdateDataSyncListener : SyncStatusCallback {
    override fun onStatus(status: PLSynchronizationStatus) {

    }
}
