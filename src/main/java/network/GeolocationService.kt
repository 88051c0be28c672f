/*
 * Requests geolocation at the host root, since "/" drops any path in the base URL.
 */
package network

import com.selmemex.mobilesdk.model.Geolocation
import retrofit2.Response
import retrofit2.http.GET

internal interface GeolocationService {

    @GET("/")
    suspend fun fetchGeolocation(): Response<Geolocation>
}
