/*
 * Handles the result of a vendor list load by storing the list, rebuilding consent data from the
 * primary and secondary consent walls' TC strings, and updating the shared ConsentRules id
 * collections. When either TC string decodes, its fields are merged into one ConsentData, with
 * secondary ids shifted by fixed offsets so both walls share the same sets. A publisher consent is
 * added only when the publisher config is enabled. When neither string exists, flexible and
 * purpose ids are collected from the vendors' legitimate-interest and special purposes instead.
 * Both paths then merge every vendor's purposes into deduplicated category and notice lists, and
 * the screen is reapplied if refreshNeeded is set.
 */
package com.selmemex.mobilesdk.ui.activity

import com.selmemex.mobilesdk.SdkException
import com.selmemex.mobilesdk.model.ConsentData
import com.selmemex.mobilesdk.model.VendorList
import app.consent.config.ConsentRules
import app.consent.config.ConsentSdk
import consent2.PublisherConsent
import consent.tcf.TcString
import kotlin.jvm.internal.Ref
import kotlin.reflect.q_2

class VendorListFetchCallback(
    val homeScreen: ParentHomeScreen,
    val vendorListReceived: Ref.BooleanRef,
    val refreshNeeded: Ref.BooleanRef
) {
    fun onVendorListLoaded(vendorList: VendorList?, error: SdkException?) {
        if (vendorList != null) {
            vendorListReceived.element = true
            ConsentRules.vendorList = vendorList

            // A wall without tcStringData gives null, and null on both walls means there is no
            // stored consent to rebuild.
            val primaryTcString = ConsentSdk.getPrimaryConsentWall()?.tcStringData?.let { TcString.decode(it) }
            val secondaryTcString = ConsentSdk.getSecondaryConsentWall()?.tcStringData?.let { TcString.decode(it) }

            val publisherLockedPurposes = ConsentSdk.getConfigRepository()?.configuration?.consentDataConfig?.publisher?.lockedPurposes
            val publisherPurposes = ConsentSdk.getConfigRepository()?.configuration?.consentDataConfig?.publisher?.purposes
            val publisherLegIntPurposes = ConsentSdk.getConfigRepository()?.configuration?.consentDataConfig?.publisher?.legIntPurposes
            ConsentRules.consentData = if (primaryTcString != null || secondaryTcString != null) {
                val specialFeaturesAllowedSet = mutableSetOf<Int>()
                val purposesAllowedSet = mutableSetOf<Int>()
                val purposesLegIntAllowedSet = mutableSetOf<Int>()
                val vendorsAllowedSet = mutableSetOf<Int>()
                val vendorLegIntAllowedSet = mutableSetOf<Int>()

                // Primary ids go in unshifted, and because the targets are sets, an id reached
                // from both walls is kept only once.
                primaryTcString?.fields?.let {
                    specialFeaturesAllowedSet.addAll(it.specialFeatureOptIns)
                    purposesAllowedSet.addAll(it.purposeConsents)
                    purposesLegIntAllowedSet.addAll(it.purposeLegitimateInterests)
                    vendorsAllowedSet.addAll(it.publisherRestrictionIds)
                    vendorLegIntAllowedSet.addAll(it.vendorConsents)
                }

                // Ids from the secondary consent string are offset so they don't overlap the primary ones
                secondaryTcString?.fields?.let {
                    // Example: secondary special feature 2 is stored as 14, purpose 3 as 27 and id
                    // 5 as 10005.
                    specialFeaturesAllowedSet.addAll(it.specialFeatureOptIns.map { num -> num + 12 })
                    purposesAllowedSet.addAll(it.purposeConsents.map { num -> num + 24 })
                    purposesLegIntAllowedSet.addAll(it.purposeLegitimateInterests.map { num -> num + 24 })
                    vendorsAllowedSet.addAll(it.publisherRestrictionIds.map { num -> num + 10_000 })
                    vendorLegIntAllowedSet.addAll(it.vendorConsents.map { num -> num + 10_000 })
                }

                // These range purposes only decide publisher consent below and are not stored in
                // ConsentData.
                val primaryAllowedPurpose = primaryTcString?.rangeConsent?.getPurposes() ?: emptySet()
                val secondaryAllowedPurpose = secondaryTcString?.rangeConsent?.getPurposes()?.map { it + 24 } ?: emptySet()
                val allowedPurposes = primaryAllowedPurpose.union(secondaryAllowedPurpose)

                val primaryAllowedLegIntPurpose = primaryTcString?.rangeConsent?.getPurposesLI() ?: emptySet()
                val secondaryAllowedLegIntPurpose = secondaryTcString?.rangeConsent?.getPurposesLI()?.map { it + 24 } ?: emptySet()
                val allowedLegIntPurposes = primaryAllowedLegIntPurpose.union(secondaryAllowedLegIntPurpose)

                // Consent counts as given only when some purpose was allowed or the publisher has
                // locked purposes, and then only if the publisher purpose list is non-empty. For
                // example, no allowed purposes and no locked purposes give false even when
                // purposes are configured.
                val publisherConsentGiven = if (allowedPurposes.isEmpty() && publisherLockedPurposes.isNullOrEmpty()) false else publisherPurposes.isNullOrEmpty().not()
                val publisherLegIntConsentGiven = if (allowedLegIntPurposes.isEmpty() && publisherLockedPurposes.isNullOrEmpty()) false else publisherLegIntPurposes.isNullOrEmpty().not()

                // When the publisher is disabled, publisherTransparencyConsent stays null, so
                // isReady and sdkEnabled below both become false.
                val publisherConsent =  if (ConsentSdk.getConfigRepository()?.configuration?.consentDataConfig?.publisher?.enabled == true)
                    PublisherConsent(givenConsent = publisherConsentGiven, givenLegIntConsent = publisherLegIntConsentGiven)
                else
                    null

                ConsentData(
                    specialFeaturesAllowed = specialFeaturesAllowedSet,
                    purposesAllowed = purposesAllowedSet,
                    purposesLegIntAllowed = purposesLegIntAllowedSet,
                    vendorsAllowed = vendorsAllowedSet,
                    vendorLegIntAllowed = vendorLegIntAllowedSet,
                    publisherTransparencyConsent = publisherConsent
                )
            } else {
                null
            }
            if (ConsentRules.consentData == null) {
                // With no stored consent, each vendor that has any legitimate-interest or special
                // purpose adds its id to flexiblePurposeIds, and each of its legitimate-interest
                // purposes is added to purposeIds. The contains checks keep duplicates out of both
                // collections.
                ConsentRules.vendorList?.vendorsList?.forEach {
                    val vendorLegIntPurposes = it.legIntPurposes
                    if (vendorLegIntPurposes?.size ?: 0 > 0 || (it.specialPurposes?.size ?: 0 > 0)) {
                        if (ConsentRules.flexiblePurposeIds.contains(it.id).not())
                            ConsentRules.flexiblePurposeIds.add(it.id)
                    }
                    vendorLegIntPurposes?.forEach { it ->
                        if (ConsentRules.purposeIds.contains(it).not())
                            ConsentRules.purposeIds.add(it)
                    }
                }
            } else {
                // Each ConsentRules id collection is replaced outright by a set from the new
                // ConsentData, so ids gathered by an earlier call are dropped.
                ConsentRules.isReady = ConsentRules.consentData?.publisherTransparencyConsent?.givenConsent ?: false
                ConsentRules.sdkEnabled = ConsentRules.consentData?.publisherTransparencyConsent?.givenLegIntConsent ?: false
                ConsentRules.legIntPurposeIds = ConsentRules.consentData?.specialFeaturesAllowed ?: mutableSetOf()
                ConsentRules.vendorIds = ConsentRules.consentData?.purposesAllowed ?: mutableSetOf()
                ConsentRules.purposeIds = ConsentRules.consentData?.purposesLegIntAllowed ?: mutableSetOf()
                ConsentRules.specialFeatureIds = ConsentRules.consentData?.vendorsAllowed ?: mutableSetOf()
                ConsentRules.flexiblePurposeIds = ConsentRules.consentData?.vendorLegIntAllowed ?: mutableSetOf()
            }
            // These lists keep growing across calls, so the distinct calls below remove repeats
            // from earlier loads and from vendors that share purposes, keeping the first
            // occurrence of each.
            ConsentRules.vendorList?.vendorsList?.forEach {
                ConsentRules.categoryList.addAll(it.purposes ?: emptyList())
                ConsentRules.noticeList.addAll(it.legIntPurposes ?: emptyList())
            }
            ConsentRules.categoryList = ConsentRules.categoryList.distinct().toMutableList()
            ConsentRules.noticeList = ConsentRules.noticeList.distinct().toMutableList()
            // As in ConfigFetchCallback, the screen is reapplied only when refreshNeeded is set.
            if (refreshNeeded.element)
                homeScreen.applyVariables()
        } else {
            // A null list leaves vendorListReceived and all shared state as they were.
            q_2.logWarning(this, "Get globalVendorList error: $error")
        }
    }
}
