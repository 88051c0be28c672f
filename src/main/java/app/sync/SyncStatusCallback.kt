/*
 * Delivers a PLSynchronizationStatus to the implementer through one method.
 */
package app.sync

import com.selmemex.plsdkandroid.util.PLSynchronizationStatus

// 同步状态回调接口
interface SyncStatusCallback {
    fun onSyncStatus(status: PLSynchronizationStatus)
}
