package com.selmemex.plsdkandroid.model

import selmemex.consent.ConsentKeys
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import util.toJsonElementMap

/**
 * Subject data for sync operation.
 *
 * @property IAB_TCString The IAB TCF v2 consent string
 * @property LR_TCString The SelmeMex TCF v2 consent string
 * @property IABTCF_AddtlConsent Additional consent string for Google Ad Tech Providers
 * @property LR_auditId The SelmeMex audit ID
 * @property LR_TCF_configVersion The TCF configuration version (-1 if not available)
 * @property LR_lastShownTime The timestamp when the dialog was last shown (-1 if not available)
 * @property identifyingValue The custom identifier value
 * @property identifyingField The field name for the identifying value
 */
@Serializable
data class PMSubjectData(
    @SerialName("IABTCF_TCString")
    val IAB_TCString: String?,
    @SerialName("LR_TCString")
    val LR_TCString: String?,
    @SerialName("IABTCF_AddtlConsent")
    val IABTCF_AddtlConsent: String?,
    @SerialName("LR_auditId")
    val LR_auditId: String?,
    @SerialName("LR_TCF_configVersion")
    val LR_TCF_configVersion: Int?,
    @SerialName("LR_lastShownTime")
    val LR_lastShownTime: Long?,
    @Polymorphic
    val identifyingValue: Any,
    @SerialName("identifyingField")
    val identifyingField: String,
) {
  /**
   * Get the request body for the sync operation.
   * Only includes non-blank values.
   *
   * @param initialRequestBody Optional initial request body to merge
   */
  fun getRequestBody( initialRequestBody: Map<String, Any>?): Map<String, JsonElement> {
    val requestBody = mutableMapOf<String, Any>()

    // Include IAB_TC_STRING if not blank
    if (!IAB_TCString.isNullOrBlank()) {
      requestBody[ConsentKeys.ConsentKey.IAB_TC_STRING_KEY.value] = IAB_TCString
    }

    // Include LR_TC_STRING if not blank
    if (!LR_TCString.isNullOrBlank()) {
      requestBody[ConsentKeys.ConsentKey.LR_TC_STRING_KEY.value] = LR_TCString
    }

    // Include IABTCF_ADDTLCONSENT if not blank
    if (!IABTCF_AddtlConsent.isNullOrBlank()) {
      requestBody[ConsentKeys.ConsentKey.IABTCF_ADDTLCONSENT_KEY.value] = IABTCF_AddtlConsent
    }

    // Include LIVE_RAMP_AUDIT_ID if not blank
    if (!LR_auditId.isNullOrBlank()) {
      requestBody[ConsentKeys.ConsentKey.LIVE_RAMP_AUDIT_ID_KEY.value] = LR_auditId
    }

    // Include LIVE_RAMP_TCF_CONFIG_VERSION if set and not -1
    if (LR_TCF_configVersion != null && LR_TCF_configVersion != -1) {
      // -1 marks a missing version, so 0 and other negative values are still sent.
      requestBody[ConsentKeys.ConsentKey.LIVE_RAMP_TCF_CONFIG_VERSION_KEY.value] = LR_TCF_configVersion
    }

    // Include LAST_INTERACTION_TIME if set and not -1
    if (LR_lastShownTime != null && LR_lastShownTime != -1L) {
      // -1 marks a missing time, so 0 is still sent.
      requestBody[ConsentKeys.ConsentKey.LAST_INTERACTION_TIME_KEY.value] = LR_lastShownTime
    }

    // Include identifying field if it's not blank
    if (identifyingField.isNotBlank()) {
      // Only a blank String is skipped. Non-String values such as numbers are always sent once the
      // field name is non-blank.
      if (!(identifyingValue is String && identifyingValue.isBlank())) {
        // This is written after the storage keys, so if identifyingField equals one of them,
        // identifyingValue replaces that entry.
        requestBody[identifyingField] = identifyingValue
      }
    }

    // Merge with initial request body (initial values don't override new values)
    val mergedRequestBody = initialRequestBody?.toJsonElementMap() ?: mutableMapOf()
    // putAll runs after the initial body is copied, so a key present in both takes this object's
    // value. If initialRequestBody is null and no field qualifies, the result is an empty map.
    mergedRequestBody.putAll(requestBody.toJsonElementMap())

    return mergedRequestBody
  }
}
