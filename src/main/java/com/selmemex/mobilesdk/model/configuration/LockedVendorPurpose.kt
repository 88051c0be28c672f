package com.selmemex.mobilesdk.model.configuration

import kotlinx.serialization.Serializable

/**
 * Purposes that are locked (always on) for one vendor.
 */
@Serializable
data class LockedVendorPurpose(
    val vendorId: Int? = null,
    val purposes: List<Int>? = null
)
