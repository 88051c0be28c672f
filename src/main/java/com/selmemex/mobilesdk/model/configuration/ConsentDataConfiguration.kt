/*
 * Optional, serializable consent settings whose isValid checks publisher restrictions first, then
 * vendor IDs.
 */
package com.selmemex.mobilesdk.model.configuration

import com.selmemex.mobilesdk.tcstring.core.PublisherRestrictionEntry
import kotlinx.serialization.Serializable

@Serializable
data class ConsentDataConfiguration(
    val vendors: Set<Int>? = null,
    val handleLegIntOnAcceptAndDenyAll: Boolean? = null,
    val purposeOneTreatment: Boolean? = null,
    val publisherCC: String? = null,
    val lockedPurposesPerVendor: List<LockedVendorPurpose>? = null,
    val publisher: PublisherConfiguration? = null,
    var publisherRestrictions: Set<PublisherRestrictionEntry?>? = null
) {
    fun isValid() : Boolean {
        // Null entries are skipped; the first invalid one returns false at once.
        publisherRestrictions.orEmpty().forEach {
            if (it != null && !it.isValid) {
                return false
            }
        }
        // A null vendor set fails; an empty set passes, since all is true for no elements.
        return vendors?.all { it > 0 } == true
    }
}
