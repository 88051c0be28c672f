/*
 * Holds a serializable type, name and id, each nullable and null by default.
 */
package com.selmemex.mobilesdk.model.configuration

import kotlinx.serialization.Serializable

@Serializable
data class StacksAndPurposes(
    val type: String? = null,
    val name: String? = null,
    val id: Int? = null
)
