/*
 * Asks the API client's geolocation service for the device's geolocation, and returns the body of
 * a successful response, or null when the response is unsuccessful or any exception is thrown.
 */
package app.geolocation

import com.selmemex.mobilesdk.model.Geolocation
import kotlin.reflect.q_2
import network.ConsentApiClient

class GeolocationProvider(val api: ConsentApiClient) {

    suspend fun getGeolocation(): Geolocation? {
        var geolocation: Geolocation? = null
        try {
            val response = api.geolocationService.fetchGeolocation()
            if (response.isSuccessful) {
                q_2.logDebug(this, "Response code: " + response.code())
                // The nullable cast lets an empty body come back as null.
                geolocation = response.body() as Geolocation?
            }
        } catch (e: Exception) {
            q_2.logError(this, "Failed to retrieve geolocation. $e")
        }
        return geolocation
    }
}
