/*
 * Serializable settings group whose six fields are all nullable and default to null, so any of
 * them may be absent from serialized input.
 */
package com.selmemex.mobilesdk.model.configuration

import kotlinx.serialization.Serializable

@Serializable
data class PreferenceLink(
    val enabled: Boolean? = null,
    val apiKey: String? = null,
    val identifyingField: String? = null,
    val consentTriggerVersion: Long? = null,
    val timeoutValue: Long? = null,
    val timeoutOption: String? = null
)
