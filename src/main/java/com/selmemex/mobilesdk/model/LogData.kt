/*
 * Serializable log record that pairs consent strings and data with device, app and event details.
 */
package com.selmemex.mobilesdk.model

import kotlinx.serialization.Serializable
import truetime.DateSource

@Serializable
data class LogData(
    var auditId: String,
    var deviceType: String?,
    var consentData: TCStringDataRequest?,
    var configVersion: Int?,
    var osFamily: String?,
    var consentString: String,
    var customConsentString: String,
    var libraryVersion: String?,
    var eventOrigin: String?,
    var appId: String?,
    var eventName: String?,
    var timestamp: Long
) {
    /**
     * The empty constructor blanks the required strings, nulls the optional fields and takes the
     * timestamp from DateSource.api when the object is created.
     */
    constructor() : this("", null, null, null, null, "", "",
        null, null, null, null, DateSource.api.getNow().time)
}
