package com.selmemex.mobilesdk.model

import kotlinx.serialization.Serializable
import privacy.consent.ConsentConfig
import kotlinx.serialization.Transient

/**
 * A Feature of the global vendor list; languageMap holds its translations by language code.
 */
@Serializable
data class Feature(
    var id: Int,
    var name: String? = null,
    var description: String? = null,
    var descriptionLegal: String? = null,
    @Transient var languageMap: MutableMap<String, Translation>? = null
) {
    /**
     * A copy carrying the texts of language lang; without a translation the own texts stay.
     */
    fun getTranslated(lang: String): Feature {
        val translation = languageMap?.get(lang) ?: return this
        return copy(
            name = translation.name ?: name,
            description = translation.description ?: description,
            descriptionLegal = translation.descriptionLegal ?: descriptionLegal
        )
    }

    object Icons {
        /**
         * The privacy manager's icon (drawable id) for an id; unknown ids have none (0).
         */
        fun getIconById(id: Int): Int {
            val key = when (id) {
                1 -> "processing_data"
                2 -> "data_used"
                3 -> "why_data"
                else -> "no_icon"
            }
            return ConsentConfig.privacyIconIds[key] ?: 0
        }
    }
}
