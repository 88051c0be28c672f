/*
 * Holds consent constants: error codes matched against HTTP status values, and pairs of stored
 * names with their matching data keys.
 */
package selmemex.consent

object ConsentKeys {

    enum class ErrorCode(val value: Int) {
        OK(200),
        FORBIDDEN(403),
        NOT_FOUND(404),
        /**
         * Zero is not an HTTP status; PLNetworkManager.toPLError maps a code of 0 to the
         * no-internet error.
         */
        NO_INTERNET(0),
        BAD_REQUEST(400)
    }

    enum class ConsentKey(val value: String) {
        IAB_TC_STRING("IABTCF_TCString"),
        IAB_TC_STRING_KEY("consentString"),

        LR_TC_STRING("LR_TCString"),
        LR_TC_STRING_KEY("customConsentString"),

        IABTCF_ADDTLCONSENT("IABTCF_AddtlConsent"),
        IABTCF_ADDTLCONSENT_KEY("norvoVia"),

        LIVE_RAMP_AUDIT_ID("LR_auditId"),
        LIVE_RAMP_AUDIT_ID_KEY("auditId"),

        LIVE_RAMP_TCF_CONFIG_VERSION("LR_TCF_configVersion"),
        LIVE_RAMP_TCF_CONFIG_VERSION_KEY("gdprMobileConfigVersion"),

        LAST_INTERACTION_TIME("LR_lastShownTime"),
        LAST_INTERACTION_TIME_KEY("lastInteraction"),

        LAST_SYNC_TIME("PL_serverConsentTime")
    }

    /**
     * Collects the six values whose entries end in _KEY. LAST_SYNC_TIME and the names without the
     * _KEY suffix are not included.
     */
    val KEYS = arrayOf(
        ConsentKey.IAB_TC_STRING_KEY.value,
        ConsentKey.LR_TC_STRING_KEY.value,
        ConsentKey.IABTCF_ADDTLCONSENT_KEY.value,
        ConsentKey.LIVE_RAMP_AUDIT_ID_KEY.value,
        ConsentKey.LIVE_RAMP_TCF_CONFIG_VERSION_KEY.value,
        ConsentKey.LAST_INTERACTION_TIME_KEY.value
    )
}
