/*
 * Builds one PLSubjectDataService at construction, using an OkHttp client with 10-second connect,
 * read and write timeouts and a kotlinx JSON converter aimed at the fixed v1 base URL. Each new
 * instance builds its own client.
 */
package subjects

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

class SubjectApiClient() {
    val service: PLSubjectDataService
    init {
        val client = OkHttpClient().newBuilder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .build()
        val contentType = "application/json".toMediaType()
        // With encodeDefaults, properties still holding default values are written into request
        // bodies instead of being omitted.
        val json = Json { encodeDefaults = true }
        val retrofit = Retrofit.Builder()
            .addConverterFactory(json.asConverterFactory(contentType))
            .baseUrl("https://data-api.preferencelink.com/v1/")
            .client(client)
            .build()
        service = retrofit.create(PLSubjectDataService::class.java)
    }
}
