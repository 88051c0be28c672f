/*
 * Serializable request pairing JSON subject data with an API key, identifying field and optional
 * timestamp.
 */
package com.selmemex.plsdkandroid.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * timeStamp is read and written under the JSON key timestamp.
 */
@Serializable
data class PLSaveSubjectDataRequest(
    val data: Map<String, JsonElement>,
    val apiKey: String,
    val identifyingField: String,
    @SerialName("timestamp")  val timeStamp: Long?
)
