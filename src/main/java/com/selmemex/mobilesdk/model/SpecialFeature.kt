package com.selmemex.mobilesdk.model

import kotlinx.serialization.Serializable
import privacy.consent.ConsentConfig
import kotlinx.serialization.Transient

/**
 * A special feature of the global vendor list (opt-in only); languageMap holds its translations.
 */
@Serializable
data class SpecialFeature(
    var id: Int,
    var name: String? = null,
    var description: String? = null,
    var descriptionLegal: String? = null,
    @Transient var languageMap: MutableMap<String, Translation>? = null
) {
    fun getTranslated(lang: String): SpecialFeature {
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
                2 -> "why_data"
                else -> "no_icon"
            }
            return ConsentConfig.privacyIconIds[key] ?: 0
        }
    }
}
