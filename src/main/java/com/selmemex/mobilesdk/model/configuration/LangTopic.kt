package com.selmemex.mobilesdk.model.configuration

import kotlinx.serialization.Serializable

/**
 * One topic of the consent notice (configuration "topics".<lang>).
 */
@Serializable
data class LangTopic(
    val title: String? = null,
    val text: String? = null,
    val tip: String? = null,
    val icon: String? = null,
    val expanded: Boolean? = null,
    val showOnNotice: Boolean? = null,
    val displayPurposes: Boolean? = null
)
