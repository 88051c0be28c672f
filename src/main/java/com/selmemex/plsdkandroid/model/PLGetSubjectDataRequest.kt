package com.selmemex.plsdkandroid.model

import kotlinx.serialization.Polymorphic
import kotlinx.serialization.Serializable

/**
 * Request class that allows the API call to getSubjectData to be serialized
 * into the correct format when sending the request
 */
@Serializable
internal data class PLGetSubjectDataRequest(
    /**
     * The API key for the particular client to run this request against
     */
    val apiKey: String,
    /**
     * Type of identification being performed
     */
    val identifyingField: String,
    /**
     * Value that identifies the user
     */
    @Polymorphic
    val identifyingValue: Any,
    /**
     * Optional timestamp, omitted from the request when null
     */
    val timestamp: Long? = null
)
