/*
 * Stores a list of ints as a JSON array string and reads it back. Each call builds its format
 * through IabBinder.createJson with a config that sets ignoreUnknownKeys.
 */
package app.database

import app.consent2.IabBinder
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonBuilder

/**
 * JSON converters for lists of ints.
 */
object IntListConverter {

    /**
     * Convert List<Int> to JSON.
     */
    fun encodeIntList(list: List<Int>?): String {
        // A null list still produces a string, the text null, rather than a null result.
        return IabBinder.createJson(IntListWriteConfig).encodeToString(list)
    }

    /**
     * Convert JSON back to List<Int>.
     */
    fun decodeIntList(json: String?): List<Int>? {
        return json?.let { IabBinder.createJson(IntListParseConfig).decodeFromString<List<Int>?>(it) }
    }

	private object IntListParseConfig: (JsonBuilder) -> Unit {
		override fun invoke(builder: JsonBuilder) {
			builder.ignoreUnknownKeys = true
		}
	}

	private object IntListWriteConfig: (JsonBuilder) -> Unit {
		override fun invoke(builder: JsonBuilder) {
			builder.ignoreUnknownKeys = true
		}
	}
}
