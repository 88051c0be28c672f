/*
 * Turns a TCStringDataRequest into JSON text and back. Each call builds its format through
 * IabBinder.createJson with a private config object. Both configs set ignoreUnknownKeys, so
 * decoding skips JSON fields the class lacks. A null argument returns null in either direction
 * without reaching the parser.
 */
package app.database

import app.consent2.IabBinder
import com.selmemex.mobilesdk.model.TCStringDataRequest
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonBuilder

/**
 * JSON converters for [TCStringDataRequest].
 */
object ConsentDataConverter {

    /**
     * Convert JSON back to TCStringDataRequest.
     */
    fun decodeDataRequest(json: String?): TCStringDataRequest? {
        // Malformed JSON throws from decodeFromString rather than returning null.
        return json?.let { IabBinder.createJson(DataRequestParseConfig).decodeFromString<TCStringDataRequest>(it) }
    }

    /**
     * Convert TCStringDataRequest to JSON.
     */
    fun encodeDataRequest(request: TCStringDataRequest?): String? {
        return request?.let { IabBinder.createJson(DataRequestWriteConfig).encodeToString<TCStringDataRequest>(it) }
    }

	private object DataRequestParseConfig: (JsonBuilder) -> Unit {
		override fun invoke(builder: JsonBuilder) {
			builder.ignoreUnknownKeys = true
		}
	}

	private object DataRequestWriteConfig: (JsonBuilder) -> Unit {
		override fun invoke(builder: JsonBuilder) {
			builder.ignoreUnknownKeys = true
		}
	}
}
