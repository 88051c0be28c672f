package com.selmemex.mobilesdk.model.preflink

import java.util.HashMap

/**
 * Data class to hold the values associated with a preference link.
 *
 * @property identifyingValue the custom value to identify the user
 * @property additionalData key-value pairs containing additional information associated with the preference link
 */
data class LRPreferenceLinkConfig(
    var identifyingValue: Any? = null,
    var additionalData: HashMap<String, Any>? = null
)
