/*
 * Carries a publisher's purposes, legIntPurposes, special purposes, features, name and policy URL,
 * which kotlinx.serialization reads and writes under the keys given in each @SerialName.
 */
package com.selmemex.mobilesdk.model.configuration

import com.selmemex.mobilesdk.model.Feature
import com.selmemex.mobilesdk.model.Purpose
import com.selmemex.mobilesdk.model.SpecialPurpose
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and has no default, so a key given as null decodes to null, while
 * whether an omitted key is accepted depends on the decoder's settings.
 */
@Serializable
internal data class Publisher(
    @SerialName("purposes")
    val purposes: List<Purpose>?,
    @SerialName("legIntPurposes")
    val legIntPurposes: List<Purpose>?,
    @SerialName("specialPurposes")
    val specialPurposes: List<SpecialPurpose>?,
    @SerialName("features")
    val features: List<Feature>?,
    @SerialName("name")
    val name: String?,
    @SerialName("policyUrl")
    val policyUrl: String?,
)
