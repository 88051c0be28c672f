package com.selmemex.mobilesdk.model.configuration

import kotlinx.serialization.Serializable

/**
 * Configuration of publisher which includes various configurable properties of the SDK according to
 * publisher needs.
 */

@Serializable
data class PublisherConfiguration(
    val enabled: Boolean? = null,
    val purposes: List<Int>? = null,
    val legIntPurposes: List<Int>? = null,
    val lockedPurposes: List<Int>? = null,
    val specialPurposes: List<Int>? = null,
    val features: List<Int>? = null,
    val name: String? = null,
    val policyUrl: String? = null
)
