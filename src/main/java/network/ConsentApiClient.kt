/*
 * Builds one Retrofit instance over a base URL, with kotlinx JSON conversion and an OkHttp client.
 * It exposes five service interfaces, which all share that client, converter and base URL.
 */
package network

import kotlinx.serialization.json.Json
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

class ConsentApiClient(baseUrl: String, timeout: Long?) {

    /**
     * Unknown keys are skipped, so extra fields in responses don't fail decoding.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * A null timeout means 10 seconds. The one value applies to connect, read and write, so a
     * timeout of 5 gives 5 seconds for each.
     */
    private val okHttpClient =
        OkHttpClient()
            .newBuilder()
            .connectTimeout(timeout ?: 10L, TimeUnit.SECONDS)
            .readTimeout(timeout ?: 10L, TimeUnit.SECONDS)
            .writeTimeout(timeout ?: 10L, TimeUnit.SECONDS)
            .build()

    /**
     * Retrofit rejects a base URL whose path does not end in a slash, so construction throws for
     * such input.
     */
    private val retrofit: Retrofit =
        Retrofit.Builder()
            .addConverterFactory(
                json.asConverterFactory("application/json".toMediaType())
            )
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .build()

    internal val vendorsService: VendorsService =
        retrofit.create(VendorsService::class.java)

    internal val logsService: LogsService = retrofit.create(LogsService::class.java)

    internal val configurationService: ConfigurationService = retrofit.create(ConfigurationService::class.java)

    internal val geolocationService: GeolocationService = retrofit.create(GeolocationService::class.java)

    internal val languageService: LanguageService = retrofit.create(LanguageService::class.java)
}
