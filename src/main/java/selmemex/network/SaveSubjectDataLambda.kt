/*
 * Saves subject data through the shared service on the IO dispatcher. Saved data goes to the
 * callback's onSuccess; any failure is first logged as a sync error, then passed to onFailure.
 */
package selmemex.network

import app.selmemex.callback.GetSubjectDataCallback
import com.selmemex.plsdkandroid.model.PLSaveSubjectDataRequest
import com.selmemex.plsdkandroid.util.PLError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import cache.CacheDirectories

internal suspend fun CoroutineScope.saveSubjectData(
    request: PLSaveSubjectDataRequest, callback: GetSubjectDataCallback,
) {
    val result = withContext(Dispatchers.IO) {
        PreferenceLinkHelper.service?.saveSubjectData(request)
    }
    result?.data?.let {
        callback.onSuccess(it)
        return
    }

    // With no data returned, a null result or an error-less response becomes TIMESTAMP_NOT_FOUND;
    // otherwise the response's own error is logged and reported.
    if (result == null || result.error == null) {
        val errorMessage = PLError.TIMESTAMP_NOT_FOUND

        CacheDirectories.logError(
            this,
            "Sync Error: $errorMessage",
        )

        callback.onFailure(errorMessage)
    } else {
        val errorMessage = result.error
        CacheDirectories.logError(
            this,
            "Sync Error: $errorMessage",
        )
        callback.onFailure(errorMessage)
    }

}
