/*
 * Fetches purpose texts for one language. The code goes into the file name, so "en" requests
 * purposes-en.json.
 */
package network

import com.selmemex.mobilesdk.model.VendorList
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

internal interface LanguageService {

    @GET("purposes-{language}.json")
    suspend fun fetchPurposes(
        @Path("language") languageCode: String
    ): Response<VendorList>

}
