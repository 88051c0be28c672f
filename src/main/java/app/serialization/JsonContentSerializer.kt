package app.serialization

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.StringFormat
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

/**
 * The format the converters share: it reads a value of T from a response body and writes one as a
 * request body.
 */
sealed class JsonContentSerializer {
    abstract fun <T> parse(loader: DeserializationStrategy<T>, body: ResponseBody): T

    abstract fun <T> serialize(contentType: MediaType, saver: SerializationStrategy<T>, value: T): RequestBody

    /** Reads and writes the whole body as one string of the string format json. */
    class FromString(val json: StringFormat) : JsonContentSerializer() {
        override fun <T> parse(loader: DeserializationStrategy<T>, body: ResponseBody): T {
            return json.decodeFromString(loader, body.string())
        }

        override fun <T> serialize(contentType: MediaType, saver: SerializationStrategy<T>, value: T): RequestBody {
            return json.encodeToString(saver, value).toRequestBody(contentType)
        }
    }
}
