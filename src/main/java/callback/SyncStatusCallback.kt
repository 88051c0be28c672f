package callback

import com.selmemex.plsdkandroid.util.PLSynchronizationStatus

/**
 * Told the status of a consent synchronization with the Preference Link server.
 */
interface SyncStatusCallback {
    fun onStatus(status: PLSynchronizationStatus)
}
