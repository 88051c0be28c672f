/*
 * Callback for the result of a subject synchronization. The subject data and the error may be
 * null, but a status is always passed.
 */
package app.selmemex.callback

import com.selmemex.plsdkandroid.model.PLSubjectData
import com.selmemex.plsdkandroid.util.PLError
import com.selmemex.plsdkandroid.util.PLSynchronizationStatus

interface PlSubjectSyncListener {
    fun onSubjectSynced(
        subjectData: PLSubjectData?,
        synchronizationStatus: PLSynchronizationStatus,
        error: PLError?
    )
}
