package com.selmemex.mobilesdk.model

import kotlinx.serialization.Serializable

/**
 * What one daily-active-users record reports about this device's consent.
 */
@Serializable
data class DauData(
    val sdkVersion: String,
    val deviceId: String,
    val configVersion: String,
    val platform: String,
    val consentRate: String,
    val bundleId: String,
    val consentString: String,
    val otherConsentString: String,
    val libraryVersion: String,
    val timestamp: Long
)
