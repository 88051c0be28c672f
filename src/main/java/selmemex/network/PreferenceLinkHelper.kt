/*
 * Holds the network manager shared by the sync calls and pushes a local synchronization record to
 * the server. The listener receives UPDATE_ON_SERVER with the saved data, or FAILURE with the
 * response error.
 */
package selmemex.network

import app.selmemex.callback.PlSubjectSyncListener
import cache.CacheDirectories
import com.selmemex.plsdkandroid.model.PLSaveSubjectDataRequest
import com.selmemex.plsdkandroid.model.PLSynchronizationSubjectData
import com.selmemex.plsdkandroid.util.PLSynchronizationStatus

object PreferenceLinkHelper {

     /**
      * Read by each of these sync calls; while it is null, every service call yields null and so
      * ends in failure.
      */
     var service: PLNetworkManager? = null
     lateinit var store: Any
    internal suspend fun updateOnServer(
        syncData: PLSynchronizationSubjectData,
        listener: PlSubjectSyncListener
    ) {
        // identifyingField is asserted non-null, so a record without one throws
        // NullPointerException before any request is sent.
        val request = PLSaveSubjectDataRequest(
            data = syncData.data,
            apiKey = syncData.apiKey,
            identifyingField = syncData.identifyingField!!,
            timeStamp = syncData.timestamp
        )

        // Runs on the caller's dispatcher, unlike the other service calls here, which switch to
        // IO.
        val result = service?.saveSubjectData(request = request)

        result?.data?.let { plSubjectData ->
            CacheDirectories.logInfo(this,"PrivacyManager data is updated on server successfully...")
            listener.onSubjectSynced(plSubjectData,PLSynchronizationStatus.UPDATE_ON_SERVER,null)
        } ?: kotlin.run {
            listener.onSubjectSynced(null,PLSynchronizationStatus.FAILURE,result?.error)
            CacheDirectories.logError(this,"PrivacyManager data updating on server failed with error: "+result?.error?.message)
        }
    }

}
