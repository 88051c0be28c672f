/*
 * Holds publisher consents, legitimate interests, an optional custom purpose and nested integer
 * restrictions.
 */
package com.selmemex.mobilesdk.model.tcfcommands

data class Publisher(
    val consents: Map<String, Boolean>,
    val legitimateInterests: Map<String, Boolean>,
    val customPurpose: PairConsents?,
    val restrictions: Map<String, Map<String, Int>>
)
