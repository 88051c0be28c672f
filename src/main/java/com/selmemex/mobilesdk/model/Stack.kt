package com.selmemex.mobilesdk.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * A stack of the global vendor list: purposes and special features shown as one entry.
 */
@Serializable
data class Stack(
    var id: Int,
    var purposes: List<Int>? = null,
    var specialFeatures: List<Int>? = null,
    var name: String? = null,
    var description: String? = null,
    @Transient var languageMap: MutableMap<String, Translation>? = null
) {
    fun getTranslated(lang: String): Stack {
        val translation = languageMap?.get(lang) ?: return this
        return copy(name = translation.name ?: name, description = translation.description ?: description)
    }
}
