package com.selmemex.mobilesdk.model.tcfcommands

/**
 * Out-of-band Consent Information
 * [allowedVendors] type: dictionary of vendor IDs mapping to booleans, where true indicates the vendor is allowed
 * [disclosedVendors] type: dictionary of vendor IDs mapping to booleans, where true indicates the vendor is disclosed
 */
data class OutOfBand(val allowedVendors: Map<String, Boolean>, val disclosedVendors: Map<String, Boolean>)
