package com.selmemex.mobilesdk.model

import kotlinx.serialization.Serializable
import privacy.consent.ConsentConfig
import kotlinx.serialization.Transient

/**
 * A purpose of the global vendor list; languageMap holds its translations by language code.
 */
@Serializable
data class Purpose(
    var id: Int,
    var name: String? = null,
    var description: String? = null,
    var descriptionLegal: String? = null,
    @Transient var languageMap: MutableMap<String, Translation>? = null
) {
    /**
     * Ids above 1000 are the publisher's own (custom) purposes.
     */
    val isCustom
        get() = this.id > 1000

    /**
     * A copy carrying the texts of language lang; without a translation the own texts stay.
     */
    fun getTranslated(lang: String?): Purpose {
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
                1 -> "storage_and_access"
                2 -> "personalization"
                3 -> "personalization"
                4 -> "personalization"
                5 -> "personalization"
                6 -> "personalization"
                7 -> "measurement"
                8 -> "measurement"
                9 -> "data_used"
                10 -> "processing_data"
                11 -> "personalization"
                else -> "no_icon"
            }
            return ConsentConfig.privacyIconIds[key] ?: 0
        }
    }
}
