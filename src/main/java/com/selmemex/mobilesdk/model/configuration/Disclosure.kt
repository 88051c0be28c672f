package com.selmemex.mobilesdk.model.configuration

import kotlinx.serialization.Serializable

/**
 * What the privacy manager discloses: the stacks shown, their order with purposes, and whether
 * custom purposes are hidden.
 */
@Serializable
data class Disclosure(
    val hide: Boolean? = null,
    val hideCustomPurposes: Boolean? = null,
    val stacks: List<Int>? = null,
    val stacksAndPurposesOrder: List<StacksAndPurposes>? = null
)
