package app.selmemex.callback

import com.selmemex.plsdkandroid.model.PLSubjectData
import com.selmemex.plsdkandroid.util.PLError

/**
 * Told the subject data the Preference Link server holds, or why it could not be read or saved.
 */
interface GetSubjectDataCallback {
    fun onSuccess(data: PLSubjectData)
    fun onFailure(error: PLError?)
}
