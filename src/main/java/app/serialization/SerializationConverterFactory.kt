/*
 * Retrofit converter factory whose request and response converters share one
 * JsonContentSerializer.FromString and use serializers picked by c_2.V from its Json module.
 */
package app.serialization

import kotlinx.serialization.json.Json
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

class SerializationConverterFactory(
    private val contentType: MediaType,
    private val format: JsonContentSerializer.FromString
) : Converter.Factory() {
    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        // format.json must be a Json instance or the cast throws; annotations are ignored, so a
        // converter is returned for every type, never null.
        val serializer = androidx.datastore.preferences.core.c_2.V((format.json as Json).serializersModule, type)

        return RequestBodyConverter(contentType, serializer, format)
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        // The same lookup as for requests, keyed by the response type.
        val loader = androidx.datastore.preferences.core.c_2.V((format.json as Json).serializersModule, type)

        return ResponseBodyConverter(loader, format)
    }
}
