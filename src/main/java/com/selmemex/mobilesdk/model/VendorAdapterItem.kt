/*
 * Vendor entry whose nullable properties all have defaults; id, isTurned and isCustom can still
 * change after construction.
 */
package com.selmemex.mobilesdk.model

data class VendorAdapterItem(
    var id: Int? = 9999,
    val name: String? = "",
    var isTurned: Boolean? = false,
    val type: Int? = 0,
    var isCustom: Boolean? = false,
    val claimsConsent: Boolean? = false,
    val isLocked: Boolean? = false,
    val contentDescription: String? = ""
)
