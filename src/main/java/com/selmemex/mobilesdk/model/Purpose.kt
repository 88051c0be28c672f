package com.selmemex.mobilesdk.model

import kotlinx.serialization.Serializable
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
    fun getTranslated(lang: String): Purpose {
        val translation = languageMap?.get(lang) ?: return this
        return copy(
            name = translation.name ?: name,
            description = translation.description ?: description,
            descriptionLegal = translation.descriptionLegal ?: descriptionLegal
        )
    }

    object Icons {
        /**
         * The privacy-manager icon key for a purpose id; unknown ids have no icon.
         */
        fun getIconById(id: Int): String = when (id) {
            1 -> "storage_and_access"
            2, 3, 4 -> "personalization"
            5, 6 -> "preview"
            7, 8, 9 -> "measurement"
            10 -> "data_used"
            else -> "no_icon"
        }
    }
}
