/*
 * Reconciles local subject data with the server copy. It fetches the server record on the IO
 * dispatcher and compares its metadata timestamp with the local one. It then hands the server data
 * to the listener, reports no change, or pushes local data through
 * PreferenceLinkHelper.updateOnServer. Pushes report back through a wrapping listener that logs
 * success before forwarding.
 */
package selmemex.network

import app.selmemex.callback.PlSubjectSyncListener
import com.selmemex.plsdkandroid.model.PLGetSubjectDataRequest
import com.selmemex.plsdkandroid.model.PLSubjectData
import com.selmemex.plsdkandroid.model.PLSynchronizationSubjectData
import com.selmemex.plsdkandroid.util.PLError
import com.selmemex.plsdkandroid.util.PLSynchronizationStatus
import java.text.SimpleDateFormat
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import cache.CacheDirectories

/**
 * The request is read from the Ref's element when the fetch starts, so whatever the holder points
 * to at that moment is sent.
 */
internal suspend fun CoroutineScope.syncData(fetchRequest: Ref.ObjectRef<PLGetSubjectDataRequest>,
                                                             listener: PlSubjectSyncListener,
                                                             syncData:PLSynchronizationSubjectData) {

    // Get data from the server of provided identifyingField & its value

    // Server listener & its callback
    val serverListener = object : PlSubjectSyncListener {
        override fun onSubjectSynced(
            plSubjectData: PLSubjectData?,
            status: PLSynchronizationStatus,
            error: PLError?
        ) {
            // Logs only when no error arrives, then forwards data, status and error unchanged to
            // the caller's listener.
            error ?: run {
                CacheDirectories.logInfo(this,"Sync status: UPDATE ON SERVER")
            }
            listener.onSubjectSynced(plSubjectData, status, error)
        }

    }

    val result = withContext(Dispatchers.IO) {
        PreferenceLinkHelper.service?.getSubjectData(fetchRequest.element)
    }

    result?.data?.let { plSubjectData ->
        // PrivacyManager data on server is present. Now compare timestamp of shared pref
        // & server to find updated data
        val serverTime = plSubjectData.metaData?.timestamp ?: run {
            // A server record without a timestamp cannot be compared, so the sync ends as FAILURE
            // with NO_DATA.
            listener.onSubjectSynced(null, PLSynchronizationStatus.FAILURE, PLError.NO_DATA)
            return
        } // Get timestamp from server data

        println("PL times:: Time on server: $serverTime time from shared pref: ${syncData.timestamp}")
        // Both values are treated as epoch milliseconds and formatted for the log only; they do
        // not affect the decision below.
        println("PL times:: Time on server: ${SimpleDateFormat("dd/MM/yyyy hh:mm:ss").format(serverTime)} time from shared pref: ${SimpleDateFormat("dd/MM/yyyy hh:mm:ss").format(syncData.timestamp ?: 0L)}")

        // Compare date of shared pref & server
        val syncStatus = when {
            (syncData.timestamp ?: 0L) < serverTime ->  PLSynchronizationStatus.UPDATE_LOCALLY
            (syncData.timestamp ?: 0L) > serverTime -> PLSynchronizationStatus.UPDATE_ON_SERVER
            else -> PLSynchronizationStatus.NOTHING_CHANGED
        }

        // A missing local timestamp counts as 0. For example, local null against server 1000 gives
        // UPDATE_LOCALLY, local 2000 against server 1000 gives UPDATE_ON_SERVER, and equal values
        // give NOTHING_CHANGED.
        when (syncStatus) {
            PLSynchronizationStatus.UPDATE_LOCALLY -> {

                // Server data is newer; pass it to the listener
                listener.onSubjectSynced(
                    plSubjectData,
                    syncStatus,
                    null
                )

                CacheDirectories.logInfo(this,"Sync status: UPDATE LOCALLY")

            }

            PLSynchronizationStatus.NOTHING_CHANGED -> {
                // Prefences data & server data have equal timestamps.nothing to update.
                listener.onSubjectSynced(
                    plSubjectData,
                    syncStatus,
                    null
                )

                CacheDirectories.logInfo(this,"Sync status: NOTHING CHANGED")
            }

            // The listener is not called here directly; it hears the outcome through
            // serverListener once updateOnServer finishes.
            PLSynchronizationStatus.UPDATE_ON_SERVER -> {
                // Now update local data to server
                PreferenceLinkHelper.updateOnServer(
                    syncData,
                    serverListener
                )

            }

            else -> {
                val errorMessage = PLError.UNKNOWN_SYNC_STATUS_ERROR
                listener.onSubjectSynced(
                    null,
                    syncStatus,
                    errorMessage
                )

                CacheDirectories.logError(this,"Sync error: "+errorMessage.message)
            }
        }
    } ?: kotlin.run {
        // No data was fetched. On BAD_REQUEST_ERROR the local data is pushed to the server
        // instead; any other outcome, a null result included, reports FAILURE with result?.error,
        // which may be null.
        if (result?.error == PLError.BAD_REQUEST_ERROR) {
            PreferenceLinkHelper.updateOnServer(syncData,serverListener)
        } else {
            listener.onSubjectSynced(
                null,
                PLSynchronizationStatus.FAILURE,
                result?.error
            )
        }

    }
}
