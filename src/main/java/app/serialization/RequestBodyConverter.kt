/*
 * Retrofit converter that turns each request value into a body through the JsonContentSerializer,
 * using the stored KSerializer and fixed content type.
 */
package app.serialization

import kotlinx.serialization.KSerializer
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Converter

class RequestBodyConverter<T>(
    private val contentType: MediaType,
    private val saver: KSerializer<T>,
    private val format: JsonContentSerializer
) : Converter<T, RequestBody> {
    public override fun convert(value: T): RequestBody {
        return format.serialize(contentType, saver, value)
    }
}
