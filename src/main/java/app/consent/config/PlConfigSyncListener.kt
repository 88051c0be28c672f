/*
 * Sync status callback whose handler is empty, so every status is ignored.
 */
package app.consent.config

import callback.SyncStatusCallback
import com.selmemex.plsdkandroid.util.PLSynchronizationStatus

class PlConfigSyncListener : SyncStatusCallback {
    override fun onStatus(status: PLSynchronizationStatus) {

    }
}
