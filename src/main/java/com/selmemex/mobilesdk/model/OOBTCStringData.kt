/*
 * Serializable holder for one nullable set of integers, vendorsAllowed.
 */
package com.selmemex.mobilesdk.model

import kotlinx.serialization.Serializable

@Serializable
data class OOBTCStringData(
    val vendorsAllowed: Set<Int>?
)
