/*
 * Retrofit converter parsing each response body into T through the JsonContentSerializer and the
 * stored KSerializer.
 */
package app.serialization

import kotlinx.serialization.KSerializer
import okhttp3.ResponseBody
import retrofit2.Converter

public class ResponseBodyConverter<T>(
    private val loader: KSerializer<T>,
    private val format: JsonContentSerializer
) : Converter<ResponseBody, T> {
    public override fun convert(value: ResponseBody): T {
        return format.parse(loader, value)
    }
}
