package selmemex.network

import com.selmemex.plsdkandroid.model.PLSubjectData
import com.selmemex.plsdkandroid.util.PLError

/**
 * The outcome of one Preference Link call: the subject data, or the error.
 */
data class PLResult(val data: PLSubjectData?, val error: PLError?)
