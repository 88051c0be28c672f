package com.selmemex.mobilesdk.model

import kotlinx.serialization.Serializable

/**
 * The geolocation service's answer: the caller's country code.
 */
@Serializable
data class Geolocation(
    val country: String? = null
)
