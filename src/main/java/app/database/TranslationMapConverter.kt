/*
 * Stores a string-keyed map of Translation values as JSON text and reads it back as a mutable map.
 * Each direction builds its format through IabBinder.createJson with a config that sets
 * ignoreUnknownKeys, so extra fields inside stored translations are skipped on decode.
 */
package app.database

import app.consent2.IabBinder
import com.selmemex.mobilesdk.model.Translation
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonBuilder

/**
 * JSON converters for maps of [Translation]s.
 */
object TranslationMapConverter {

    /**
     * Convert Map<String, Translation> to JSON.
     */
    fun encodeTranslations(translations: Map<String, Translation>?): String {
        return IabBinder.createJson(TranslationMapWriteConfig).encodeToString<Map<String, Translation>?>(translations)
    }

    /**
     * Convert JSON back to Map<String, Translation>.
     */
    fun decodeTranslations(json: String?): MutableMap<String, Translation>? {
        // A null argument returns null directly, and the text null also decodes to null because
        // the target type is nullable.
        return json?.let { IabBinder.createJson(TranslationMapParseConfig).decodeFromString<MutableMap<String, Translation>?>(it) }
    }

	private object TranslationMapParseConfig: (JsonBuilder) -> Unit {
		override fun invoke(builder: JsonBuilder) {
			builder.ignoreUnknownKeys = true
		}
	}

	private object TranslationMapWriteConfig: (JsonBuilder) -> Unit {
		override fun invoke(builder: JsonBuilder) {
			builder.ignoreUnknownKeys = true
		}
	}
}
