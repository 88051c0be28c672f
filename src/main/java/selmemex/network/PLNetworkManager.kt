/*
 * Wraps the subject API client to fetch and save subject data, turning each call into a PLResult
 * that holds either the response body or a PLError. Both calls pass the request's API key under
 * "ApiKey" in a header map. A non-successful response is logged, and its HTTP code is mapped
 * through toPLError. Any exception thrown during the call becomes UNKNOWN_ERROR. Before posting,
 * the save path adds the identifying field and timestamp to the request's data map.
 */
package selmemex.network

import com.selmemex.plsdkandroid.model.PLGetSubjectDataRequest
import com.selmemex.plsdkandroid.model.PLSaveSubjectDataRequest
import com.selmemex.plsdkandroid.model.PLSubjectData
import com.selmemex.plsdkandroid.util.PLError
import app.logging.Logger
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import selmemex.consent.ConsentKeys
import retrofit2.Response
import subjects.SubjectApiClient

class PLNetworkManager(private val api: SubjectApiClient) {
    internal suspend fun getSubjectData(request: PLGetSubjectDataRequest): PLResult {
        try {
            val response = api.service.fetchSubjectByIdentifier(
                authenticationHeaderMap = linkedMapOf("ApiKey" to request.apiKey),
                identifyingValue = request.identifyingValue
            )

            return if (response.isSuccessful) {
                Logger.debug(this, "Got subjectData response for GET: $response")
                PLResult(response.body(), null)
            } else {
                Logger.debug(this, "Got subjectData response for GET: ${extractErrorMessage(response)}")
                PLResult(null, toPLError(response.code()))
            }

        } catch (e: Exception) {
            // Failures inside the request, such as I/O or body conversion errors, end up here
            // instead of propagating to the caller.
            return PLResult(null, PLError.UNKNOWN_ERROR)
        }
    }

    suspend fun saveSubjectData(request: PLSaveSubjectDataRequest): PLResult {
        try {
            val response = api.service.postSubject(
                authenticationHeaderMap = linkedMapOf("ApiKey" to request.apiKey),
                valueIdentifiers = buildSubjectDataMap(request)
            )

            return if (response.isSuccessful) {
                Logger.debug(this, "Got subjectData response for POST: $response")
                PLResult(response.body(), null)
            } else {
                Logger.debug(this, "Got subjectData error for POST request: ${buildSubjectDataMap(request)}")
                Logger.error(this, "Got subjectData error for POST: ${extractErrorMessage(response)}")
                PLResult(null, toPLError(response.code()))
            }

        } catch (e: Exception) {
            return PLResult(null, PLError.UNKNOWN_ERROR)
        }
    }

    /**
     * Turns the error body's source text into a string and strips a fixed prefix and suffix around
     * a JSON "message" value. If building that text throws, an empty string is returned.
     */
    private fun extractErrorMessage(response: Response<PLSubjectData>): String {
        return try {
            "${response.errorBody()?.source()}"
                .replace("[text={\"message\":\"", "")
                .replace("\"}]", "")
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * The cast returns the same map object, so the two entries are added to the caller's
     * request.data. Both values are parsed as JSON text: a timestamp of 1700 becomes the JSON
     * number 1700. An identifyingField that is not valid JSON throws, and saveSubjectData then
     * returns UNKNOWN_ERROR.
     */
    @Suppress("UNCHECKED_CAST")
    private fun buildSubjectDataMap(request: PLSaveSubjectDataRequest): MutableMap<String, JsonElement> {
        return (request.data as MutableMap<String, JsonElement>).apply {
            put("identifying_field", Json.parseToJsonElement(request.identifyingField))
            put("timestamp", Json.parseToJsonElement(request.timeStamp.toString()))
        }
    }

    companion object {
        /**
         * For example, 403 maps to FORBIDDEN_ERROR and 0 maps to NO_INTERNET_ERROR. Any other
         * code, such as 500, falls through to GENERAL_ERROR.
         */
        fun toPLError(code: Int) =
            when (code) {
                ConsentKeys.ErrorCode.NO_INTERNET.value -> PLError.NO_INTERNET_ERROR
                ConsentKeys.ErrorCode.BAD_REQUEST.value -> PLError.BAD_REQUEST_ERROR
                ConsentKeys.ErrorCode.FORBIDDEN.value -> PLError.FORBIDDEN_ERROR
                ConsentKeys.ErrorCode.NOT_FOUND.value -> PLError.NOT_FOUND_ERROR
                else -> {
                    PLError.GENERAL_ERROR
                }
            }
    }
}
