/*
 * Stores a list of Disclosure values as JSON text and reads it back. Both directions build a
 * format through IabBinder.createJson with a config that sets ignoreUnknownKeys, so stored objects
 * with extra fields still decode.
 */
package app.database

import app.consent2.IabBinder
import com.selmemex.mobilesdk.model.Disclosure
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonBuilder

/**
 * JSON converters for lists of [Disclosure].
 */
object DisclosureListConverter {

    /**
     * Convert List<Disclosure> to JSON.
     */
    fun encodeDisclosures(disclosures: List<Disclosure>?): String {
        // A null list is not skipped here: it encodes as the text null, which decodeDisclosures
        // turns back into null.
        return IabBinder.createJson(DisclosureListWriteConfig).encodeToString(disclosures)
    }

    /**
     * Convert JSON back to List<Disclosure>.
     */
    fun decodeDisclosures(json: String?): List<Disclosure>? {
        return json?.let { IabBinder.createJson(DisclosureListParseConfig).decodeFromString<List<Disclosure>?>(it) }
    }

	private object DisclosureListWriteConfig: (JsonBuilder) -> Unit {
		override fun invoke(builder: JsonBuilder) {
			builder.ignoreUnknownKeys = true
		}
	}

	private object DisclosureListParseConfig: (JsonBuilder) -> Unit {
		override fun invoke(builder: JsonBuilder) {
			builder.ignoreUnknownKeys = true
		}
	}
}
