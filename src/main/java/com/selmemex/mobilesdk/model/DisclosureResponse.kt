/*
 * Wraps a decoded list of disclosures.
 */
package com.selmemex.mobilesdk.model

import kotlinx.serialization.Serializable

@Serializable
data class DisclosureResponse(
    val disclosures: List<Disclosure?>?
)
