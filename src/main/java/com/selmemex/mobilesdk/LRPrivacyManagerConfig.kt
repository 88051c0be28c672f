package com.selmemex.mobilesdk

import com.selmemex.mobilesdk.model.configuration.Configuration
import com.selmemex.mobilesdk.model.preflink.LRPreferenceLinkConfig

/**
 * A data class holding the sdk configuration.
 *
 * @property appId The App ID of your account.
 * @property fallbackConfiguration Your default app configuration of type [Configuration].
 * @property plConfiguration Your Preference Link configuration, if any.
 */
data class LRPrivacyManagerConfig(
    val appId: String,
    val fallbackConfiguration: Configuration,
    var plConfiguration: LRPreferenceLinkConfig? = null,
)
