/*
 * Serializable record holding an API key, an optional timestamp, an identifying field and value,
 * and a mutable map of JSON entries.
 */
package com.selmemex.plsdkandroid.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Because identifyingValue is a contextual Any, encoding or decoding fails unless the Json
 * instance's serializers module registers a contextual serializer for it.
 */
@Serializable
internal data class PLSynchronizationSubjectData(
    val apiKey: String,
    val timestamp: Long?,
    var identifyingField: String?,
    val identifyingValue: @Contextual Any,
    var data: MutableMap<String, JsonElement>,
)
