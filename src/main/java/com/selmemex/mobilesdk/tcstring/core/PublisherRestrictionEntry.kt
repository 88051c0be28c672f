package com.selmemex.mobilesdk.tcstring.core

import kotlinx.serialization.Serializable

/**
 * A publisher restriction: for purposeId, restrictionType 0 (not allowed), 1 (consent required)
 * or 2 (legitimate interest required) applies to the listed vendors.
 */
@Serializable
data class PublisherRestrictionEntry(
    val purposeId: Int? = null,
    val restrictionType: Int? = null,
    val vendors: Set<Int>? = null
) {
    /** A purpose id, a type 0 to 2 and positive vendor ids. */
    val isValid: Boolean
        get() = purposeId != null && purposeId > 0 && restrictionType in 0..2 && vendors?.all { it > 0 } == true
}
