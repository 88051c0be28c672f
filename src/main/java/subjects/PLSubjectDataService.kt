package subjects

import com.selmemex.plsdkandroid.model.PLSubjectData
import kotlinx.serialization.json.JsonElement
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Declares the Retrofit endpoints for reading a subject by identifying value and for creating a
 * subject. Both calls suspend and return the raw Response, so callers check the status and body
 * themselves. Authentication headers are supplied per call.
 */
interface PLSubjectDataService {
    @Headers("Content-Type: application/json","Accept: application/json")
    @GET("subjects/identifying-values/{identifying_value}?info=all")
    suspend fun fetchSubjectByIdentifier(@HeaderMap authenticationHeaderMap: Map<String,String>, @Path(value = "identifying_value") identifyingValue: Any): Response<PLSubjectData>
    @Headers("Content-Type: application/json","Accept: application/json")
    @POST("subjects")
    suspend fun postSubject(@HeaderMap authenticationHeaderMap: Map<String,String>, @Body valueIdentifiers: Map<String, JsonElement>): Response<PLSubjectData>
}
