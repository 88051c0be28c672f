/*
 * Carries a vendor id with optional sets of purpose and special-feature ids.
 */
package com.selmemex.mobilesdk.model

internal data class VendorData(val vendorId: Int, val purposesIds: Set<Int>? = null,
                               val specialFeaturesIds: Set<Int>? = null)
