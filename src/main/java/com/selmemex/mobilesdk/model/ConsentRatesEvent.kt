package com.selmemex.mobilesdk.model

/**
 * How much consent the stored TC strings give, as reported in the audit and DAU logs.
 */
enum class ConsentRatesEvent {
    FULL_CONSENT,
    PARTIAL_CONSENT,
    NO_CONSENT,
    GDPR_NOT_APPLIED,
    UNKNOWN
}
