package com.selmemex.mobilesdk.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * The global vendor list (vendor-list.json) or a translation of its texts (purposes-xx.json). The
 * JSON carries each kind as a map keyed by id; parseVendorList turns the maps into the lists the
 * SDK works on.
 */
@Serializable
class VendorList(
    var gvlSpecificationVersion: Int? = null,
    var vendorListVersion: Int? = null,
    var tcfPolicyVersion: Int? = null,
    var lastUpdated: String? = null,
    var purposes: Map<String, Purpose>? = null,
    var specialPurposes: Map<String, SpecialPurpose>? = null,
    var features: Map<String, Feature>? = null,
    var specialFeatures: Map<String, SpecialFeature>? = null,
    var stacks: Map<String, Stack>? = null,
    var vendors: Map<String, Vendor>? = null
) {
    /** Row id in the vendor_list table. */
    @Transient
    var id: Int? = null

    @Transient
    var vendorsList: List<Vendor>? = null

    @Transient
    var purposesList: List<Purpose>? = null

    @Transient
    var featuresList: List<Feature>? = null

    @Transient
    var specialFeaturesList: List<SpecialFeature>? = null

    @Transient
    var specialPurposesList: List<SpecialPurpose>? = null

    @Transient
    var stacksList: List<Stack>? = null

    /**
     * Fills the lists from the maps, each in ascending id order; a missing map gives an empty list.
     */
    fun parseVendorList() {
        vendorsList = vendors?.values?.sortedBy { it.id } ?: emptyList()
        purposesList = purposes?.values?.sortedBy { it.id } ?: emptyList()
        featuresList = features?.values?.sortedBy { it.id } ?: emptyList()
        specialFeaturesList = specialFeatures?.values?.sortedBy { it.id } ?: emptyList()
        specialPurposesList = specialPurposes?.values?.sortedBy { it.id } ?: emptyList()
        stacksList = stacks?.values?.sortedBy { it.id } ?: emptyList()
    }
}
