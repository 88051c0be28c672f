/*
 * Serializable record tying an optional vendor id to a list of Disclosure entries.
 */
package com.selmemex.mobilesdk.model

import kotlinx.serialization.Serializable

@Serializable
data class VendorDisclosureData(
    var id: Int = 0,
    var vendorId: Int? = null,
    var content: List<Disclosure>? = null
)
