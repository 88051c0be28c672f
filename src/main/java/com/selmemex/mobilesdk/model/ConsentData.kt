package com.selmemex.mobilesdk.model

import consent2.ConsentState2

/**
 * Sets of integer IDs, so duplicates collapse; only publisherTransparencyConsent may be null.
 */
data class ConsentData(
    val specialFeaturesAllowed: Set<Int>,
    val purposesAllowed: Set<Int>,
    val purposesLegIntAllowed: Set<Int>,
    val vendorsAllowed: Set<Int>,
    val vendorLegIntAllowed: Set<Int>,
    val publisherTransparencyConsent: ConsentState2?
)
