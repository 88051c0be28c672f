/*
 * Fetches subject data through the shared service on the IO dispatcher. Returned data goes to the
 * callback's onSuccess; otherwise onFailure receives an error.
 */
package selmemex.network

import app.selmemex.callback.GetSubjectDataCallback
import com.selmemex.plsdkandroid.model.PLGetSubjectDataRequest
import com.selmemex.plsdkandroid.util.PLError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.getSubjectData(
    request: PLGetSubjectDataRequest, callback: GetSubjectDataCallback
) {
    val result = withContext(Dispatchers.IO) {
        PreferenceLinkHelper.service?.getSubjectData(request)
    }
    result?.data?.let {
        callback.onSuccess(it)
        return
    }

    // No data came back. A null result, as when service is null, or a response without an error is
    // reported as TIMESTAMP_NOT_FOUND.
    if (result == null || result.error == null) {
        val errorMessage = PLError.TIMESTAMP_NOT_FOUND
        callback.onFailure(errorMessage)
    } else {
        val errorMessage = result.error
        callback.onFailure(errorMessage)
    }
}
