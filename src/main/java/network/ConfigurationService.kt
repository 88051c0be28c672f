/*
 * Suspending Retrofit call that fetches the configuration JSON, resolved against the client's base
 * URL.
 */
package network

import com.selmemex.mobilesdk.model.configuration.Configuration
import retrofit2.Response
import retrofit2.http.GET

internal interface ConfigurationService {

    @GET("gdpr-mobile-selmemex.json")
    suspend fun fetchConfiguration(): Response<Configuration>
}
