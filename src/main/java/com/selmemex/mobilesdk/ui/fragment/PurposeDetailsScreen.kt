/*
 * Shows the detail screen for one purpose, special purpose, feature or special feature taken from
 * ConsentRules.vendorList, with its consent and legitimate-interest switches and the vendors that
 * claim it. onResume reads the fragment arguments and calls setData, which calls findData and then
 * findVendors. findVendors rebuilds one flat item list (header, switches, an optional first vendor
 * list, an optional second vendor list and a closing item), works out the lock and switch states,
 * and hands everything to a new PrivacyManagerAdapter. Switch callbacks write the user's choices
 * back into shared ConsentRules sets. Show/hide callbacks insert or remove the two sublists at
 * positions recorded while the list was built, so the build steps must keep their order.
 */
package com.selmemex.mobilesdk.ui.fragment

import app.privacy.adapter.PrivacyManagerAdapter
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.room.m_2
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.Feature
import com.selmemex.mobilesdk.model.Purpose
import com.selmemex.mobilesdk.model.SpecialFeature
import com.selmemex.mobilesdk.model.SpecialPurpose
import com.selmemex.mobilesdk.model.Vendor
import com.selmemex.mobilesdk.model.VendorAdapterItem
import com.selmemex.mobilesdk.ui.activity.ParentHomeScreen
import com.selmemex.mobilesdk.ui.activity.WebViewScreen
import app.util2.LinkClickListener
import app.util2.VendorSorter
import kotlin.jvm.internal.n_2
import app.consent.config.ConsentRules
import privacy.consent.LinkContentType
import app.privacy.ui.SimpleRecyclerBinding
import app.consent.ui.ConsentListener
import app.consent.ui.ListToggleListener

/**
 * Acts as its own listener for adapter events: show/hide toggles, consent and legitimate-interest
 * switches, back, and link clicks.
 */
internal class PurposeDetailsScreen : Fragment(), ListToggleListener, ConsentListener,
    LinkClickListener {

    /**
     * Stays -1 until setData or findData runs; the switch callbacks do nothing while itemId or
     * itemType is still -1.
     */
    private var itemId = -1
    /**
     * Holds 96 for both 96 and 98, or 97, 99 or 100; it is the type passed to the selected-id
     * lookup and to updateVendorsOnPurposeAccepted.
     */
    private var itemType = -1
    private var itemPosition = -1
    /**
     * Holds the list type exactly as passed in (98 is not folded into 96), and is what the lock,
     * header and switch logic branch on.
     */
    private var itemListOf = -1
    private var title = ""
    private var itemName = ""
    private var itemDescription = ""
    private var itemDescLegal = ""

    /**
     * Flags are flipped by each onShowHideList call; applyVariables resets them to true just
     * before onResume flips them once.
     */
    private var fistListVisible = true
    private var secondListVisible = true

    /**
     * newVendorList is the full adapter list. firstList and secondList are the collapsible
     * sublists and also become part of newVendorList, so both views point at the same item
     * objects.
     */
    private var newVendorList: MutableList<VendorAdapterItem> = mutableListOf()
    private var firstList: MutableList<VendorAdapterItem> = mutableListOf()
    private var secondList: MutableList<VendorAdapterItem> = mutableListOf()

    private var purposeDetailsAdapter: PrivacyManagerAdapter? = null
    private var navController: NavController? = null

    /**
     * Positions in newVendorList where firstList starts and just after secondList ends; they are
     * counted up as items are appended.
     */
    private var firstListIndex = 0
    private var secondListIndex = 0

    /**
     * Reset by clearAllStartingVariables and set again while the list is built, before being
     * passed to the adapter.
     */
    private var consentSwitchVisibility = false
    private var legIntSwitchVisibility = false

    private var consentInitialState = false
    private var legIntInitialState = false

    /**
     * Passed to the adapter as the always-on flags for the two switches.
     */
    private var isPurposeLocked = false
    private var isLegIntLocked = false

    private var _binding: SimpleRecyclerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws,
     * because of the !! on a cleared field.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated by hand and wrapped in SimpleRecyclerBinding rather than through
        // a generated binding.
        val root = inflater.inflate(R.layout.lr_privacy_manager_fragment_purpose_details, container, false)
        val pmNewList = R.id.pmNewList
        // A null result for the list id stops creation with an exception whose message gives the
        // id's resource name.
        val recyclerView = m_2.y(pmNewList, root) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    root.resources.getResourceName(pmNewList)
                )
            )
        val rootView = root as ConstraintLayout
        _binding = SimpleRecyclerBinding(rootView, recyclerView, rootView)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing these drops references to the destroyed view; onResume rebuilds the adapter on
        // the next display.
        navController = null
        _binding = null
        purposeDetailsAdapter = null
    }

    override fun onResume() {
        super.onResume()
        // Resets both visibility flags to true and applies the configured background color to the
        // layout.
        applyVariables()

        // Bundle.getInt returns 0 for a missing key, so a missing listOf gives 0, findData matches
        // no branch and no adapter is set. The !! on purposeId throws only when the fragment has
        // no arguments.
        val purposeId = arguments?.getInt("purposeId")
        val listOf = arguments?.getInt("listOf")
        val position = arguments?.getInt("position")

        setData(purposeId!!, listOf, position)

        // Both flags start true here, so these calls flip them to false and call updateItems with
        // add = false, which starts both vendor lists collapsed.
        onShowHideList(1)
        onShowHideList(2)
    }

    private fun applyVariables() {
        fistListVisible = true
        secondListVisible = true
        m_2.o(
            binding.pmPurposeDetailsParentLayout,
            ConsentRules.uiConfig?.backgroundColor
        )
    }

    /**
     * Runs at the start of every findVendors call so that returning to the screen does not append
     * a second copy of every item.
     */
    private fun clearAllStartingVariables() {
        newVendorList.clear()
        firstList.clear()
        secondList.clear()

        firstListIndex = 0
        secondListIndex = 0

        consentSwitchVisibility = false
        consentInitialState = false

        legIntSwitchVisibility = false
        legIntInitialState = false
    }

    // List types: 96 and 98 purposes, 97 special purposes, 99 features, 100 special features
    private fun findData(id: Int, listOf: Int?) {
        // Looks up the item by id in the list that matches its type, fills in the title, name and
        // translated texts, and then builds the vendor lists. An unknown type or an id not found
        // leaves the fields as they were and builds nothing.
        var foundPurpose: Purpose?
        var foundFeature: Feature?
        var foundSpecialPurpose: SpecialPurpose?
        var foundSpecialFeature: SpecialFeature?

        when (listOf) {
            96, 98 -> {
                foundPurpose =
                    ConsentRules.vendorList?.purposesList?.find { it.id == id }
                foundPurpose?.run {
                    itemId = this.id
                    // Both 96 and 98 store itemType 96, so both use the same selected-id set and
                    // the same vendor update in onConsentStateChanged.
                    itemType = 96
                    title = ConsentRules.langLocalization?.purposesDetailsTitle ?: ""
                    itemName = this.getTranslated(ConsentRules.getLanguage()).name ?: ""
                    itemDescription = this.getTranslated(ConsentRules.getLanguage()).description ?: ""
                    itemDescLegal =
                        this.getTranslated(ConsentRules.getLanguage()).descriptionLegal ?: ""
                    findVendors(id, listOf)
                }
            }

            97 -> {
                foundSpecialPurpose =
                    ConsentRules.vendorList?.specialPurposesList?.find { it.id == id }
                foundSpecialPurpose?.run {
                    itemId = this.id
                    itemType = 97
                    title = ConsentRules.langLocalization?.specialPurposeDetailsTitle ?: ""
                    itemName = this.getTranslated(ConsentRules.getLanguage()).name ?: ""
                    itemDescription = this.getTranslated(ConsentRules.getLanguage()).description ?: ""
                    itemDescLegal =
                        this.getTranslated(ConsentRules.getLanguage()).descriptionLegal ?: ""
                    findVendors(id, listOf)
                }
            }

            99 -> {
                foundFeature =
                    ConsentRules.vendorList?.featuresList?.find { it.id == id }
                foundFeature?.run {
                    itemType = 99
                    itemId = this.id
                    title = ConsentRules.langLocalization?.featureDetailsTitle ?: ""
                    itemName = this.getTranslated(ConsentRules.getLanguage()).name ?: ""
                    itemDescription = this.getTranslated(ConsentRules.getLanguage()).description ?: ""
                    itemDescLegal =
                        this.getTranslated(ConsentRules.getLanguage()).descriptionLegal ?: ""
                    findVendors(id, listOf)
                }
            }

            100 -> {
                foundSpecialFeature =
                    ConsentRules.vendorList?.specialFeaturesList?.find { it.id == id }
                foundSpecialFeature?.run {
                    itemType = 100
                    itemId = this.id
                    title = ConsentRules.langLocalization?.specialFeaturesDetailsTitle ?: ""
                    itemName = this.getTranslated(ConsentRules.getLanguage()).name ?: ""
                    itemDescription = this.getTranslated(ConsentRules.getLanguage()).description ?: ""
                    itemDescLegal =
                        this.getTranslated(ConsentRules.getLanguage()).descriptionLegal ?: ""
                    findVendors(id, listOf)
                }
            }
        }
    }

    /**
     * Builds the whole adapter list. Vendors are picked by type: purposes by consent and by
     * legitimate interest, special purposes, features and special features by consent only, so for
     * 97, 99 and 100 the second list is always empty.
     */
    private fun findVendors(id: Int, listOf: Int?) {
        clearAllStartingVariables()

        var vendorByConsentList: List<Vendor> = listOf()
        var vendorByLegalInterestList: List<Vendor> = listOf()

        var isPublisherPurpose = false
        var isPublisherLegIntPurpose = false

        // A missing publisher config counts as disabled, so isPublisherPurpose and
        // isPublisherLegIntPurpose can only be true when it is enabled.
        val isPublisherPurposesEnabled =
            ConsentRules.publisherConfig?.enabled ?: false

        when (listOf) {

            96, 98 -> {
                val vendorList = ConsentRules.vendorList?.vendorsList

                vendorList?.let { vendors ->
                    vendorByConsentList = vendors.filter { item ->
                        (item.purposes?.contains(id) ?: false)
                    }
                    vendorByLegalInterestList = vendors.filter { item ->
                        (item.legIntPurposes?.contains(id) ?: false)
                    }
                }
                isPublisherPurpose =
                    (ConsentRules.publisherConfig?.purposes?.contains(id)
                        ?: false) && isPublisherPurposesEnabled
                isPublisherLegIntPurpose =
                    (ConsentRules.publisherConfig?.legIntPurposes?.contains(id)
                        ?: false) && isPublisherPurposesEnabled
            }

            97 -> {
                val vendorList = ConsentRules.vendorList?.vendorsList

                vendorList?.let { vendors ->
                    vendorByConsentList = vendors.filter { item ->
                        (item.specialPurposes?.contains(id) ?: false)
                    }
                }
                isPublisherPurpose =
                    (ConsentRules.publisherConfig?.specialPurposes?.contains(id)
                        ?: false) && isPublisherPurposesEnabled
            }

            99 -> {
                val vendorList = ConsentRules.vendorList?.vendorsList

                vendorList?.let { vendors ->
                    vendorByConsentList = vendors.filter { item ->
                        (item.features?.contains(id) ?: false)
                    }
                }
                isPublisherPurpose =
                    (ConsentRules.publisherConfig?.features?.contains(id)
                        ?: false) && isPublisherPurposesEnabled
            }

            // Special features never set isPublisherPurpose, so no publisher row is added for
            // them.
            100 -> {
                val vendorList = ConsentRules.vendorList?.vendorsList

                vendorList?.let { vendors ->
                    vendorByConsentList = vendors.filter { item ->
                        (item.specialFeatures?.contains(id) ?: false)
                    }
                }
            }
        }

        // Only type 96 asks ConsentRules whether consent is required; 97 is always locked, and 98,
        // 99 and 100 are never locked.
        isPurposeLocked =
            if (itemListOf == 96) {
                ConsentRules.isPurposeConsentRequired(itemId)
            } else {
                itemListOf == 97
            }

        // Same rule for the legitimate-interest switch: only type 96 runs the check below, 97 is
        // always locked and the rest never.
        isLegIntLocked =
            if (itemListOf == 96) {
                val purposeId = itemId

                val vendorByLegIntIds = ConsentRules.vendorList?.vendorsList?.run {
                    this.filter { it.legIntPurposes?.contains(purposeId) ?: false }.map { it.id }
                } ?: listOf()

                // Holds only the entries equal to purposeId, so it is non-empty exactly when the
                // publisher claims legitimate interest for this purpose; it is null when the
                // publisher config or its list is missing.
                val publisherByLegIntIds =
                    ConsentRules.publisherConfig?.legIntPurposes?.filter { it == purposeId }

                val vendorByLockedPurposeIds =
                    ConsentRules.configuration?.consentDataConfig?.lockedPurposesPerVendor
                        ?.filter {
                            it.purposes?.contains(purposeId) ?: false
                        }?.map {
                            it.vendorId
                        } ?: listOf()

                // The branches are tried in order. No vendor and no publisher claim means not
                // locked. Example: no vendor claims it but the publisher lists it, so the lock
                // follows isPurposeActiveForPublisher. Vendors claim it and the publisher does not
                // (or is disabled), so the lock follows containsAllOf. Both claim it, so both
                // checks must pass.
                when {
                    vendorByLegIntIds.isEmpty() &&
                            (!ConsentRules.isPublisherEnabled() || publisherByLegIntIds?.isEmpty() == true) -> false

                    vendorByLegIntIds.isEmpty() &&
                            publisherByLegIntIds?.isNotEmpty() == true ->
                        ConsentRules.isPurposeActiveForPublisher(purposeId)

                    // publisherByLegIntIds?.isNotEmpty() != true is also true when the list is
                    // null, so a missing publisher list is treated as no publisher claim.
                    vendorByLegIntIds.isNotEmpty() &&
                            (!ConsentRules.isPublisherEnabled() ||
                                    publisherByLegIntIds?.isNotEmpty() != true) ->
                        ConsentRules.containsAllOf(
                            vendorByLockedPurposeIds,
                            vendorByLegIntIds
                        )

                    ConsentRules.containsAllOf(
                        vendorByLockedPurposeIds,
                        vendorByLegIntIds
                    ) && ConsentRules.isPurposeActiveForPublisher(
                        purposeId
                    ) -> true

                    else -> false
                }

            } else {
                itemListOf == 97
            }

        // The order of these calls fixes the item order and the index counts. Example: one
        // publisher row, a third-party label and three consent vendors, then a label and two
        // legitimate-interest vendors. firstListIndex ends at 3, secondListIndex at 12, and the
        // second list starts at 12 - 3 = 9.
        addHeaderAndDescription()
        addConsentAndLegIntSwitches()
        addShowHideViewForFirstList(
            isPublisherPurpose,
            isPublisherPurposesEnabled,
            vendorByConsentList.isEmpty()
        )
        addPublisherForFirstList(
            isPublisherPurpose,
            isPublisherPurposesEnabled,
            vendorByConsentList.isEmpty()
        )
        addVendorsClaimingConsent(vendorByConsentList)
        addShowHideViewForSecondList(
            isPublisherLegIntPurpose,
            isPublisherPurposesEnabled,
            vendorByLegalInterestList.isEmpty()
        )
        addPublisherForSecondList(
            isPublisherLegIntPurpose,
            isPublisherPurposesEnabled,
            vendorByLegalInterestList.isEmpty()
        )
        addVendorsClaimingLegInt(vendorByLegalInterestList)
        addIabView()

        // This must come after clearAllStartingVariables, which reset the states set by the
        // earlier call in setData.
        setInitialSwitchStates()

        purposeDetailsAdapter = PrivacyManagerAdapter(
            consentType = itemListOf,
            headerTitle = title,
            titleText = itemName,
            descriptionText = itemDescription,
            legalText = itemDescLegal,
            linkClickListener = this,
            localization = ConsentRules.langLocalization,
            uiConfig = ConsentRules.uiConfig,
            items = newVendorList,
            showHideListener = this,
            switchListeners = this,
            bodyFont = ConsentRules.configuration?.uiConfig?.globalUiConfig?.androidCustomFont?.androidRegularFontName,
            titleFont = ConsentRules.configuration?.uiConfig?.globalUiConfig?.androidCustomFont?.androidSemiBoldFontName,
            consentVisible = consentSwitchVisibility,
            legitimateInterestVisible = legIntSwitchVisibility,
            consentEnabled = consentInitialState,
            legitimateInterestEnabled = legIntInitialState,
            alwaysOnPurpose = isPurposeLocked,
            alwaysOnLegitimateInterest = isLegIntLocked
        )
        // The adapter is rebuilt each time and also gets the shared newVendorList, so later edits
        // to these items show up after notifyDataSetChanged.
        binding.pmNewList.adapter = purposeDetailsAdapter
        purposeDetailsAdapter?.items = newVendorList
        purposeDetailsAdapter?.notifyDataSetChanged()
    }

    /**
     * For purposes, consent is on if ConsentRules.vendorIds holds the item id. Otherwise it falls
     * back to the publisher's purposes, but only when the publisher has locked the purpose.
     * Special features take both states from specialFeatureIds. Types 97 and 99 keep the false
     * values set by clearAllStartingVariables.
     */
    private fun setInitialSwitchStates() {
        when (itemListOf) {

            96, 98 -> {
                consentInitialState =
                    if (ConsentRules.vendorIds.contains(itemId)) {
                        true
                    } else {
                        val wasVendorConsentLocked =
                            ConsentRules.publisherConfig?.lockedPurposes?.contains(itemId)
                                ?: false

                        if (wasVendorConsentLocked) {
                            ConsentRules.publisherConfig?.purposes?.contains(itemId) ?: false
                        } else {
                            false
                        }
                    }
                // With no stored consent data the legitimate-interest switch defaults to on.
                // Otherwise it follows purposeIds, or the publisher's legIntPurposes when the
                // purpose is publisher-locked.
                legIntInitialState = if (ConsentRules.consentData != null) {
                    if (ConsentRules.purposeIds.contains(itemId)) {
                        true
                    } else {
                        val wasPublisherContainsLegInt =
                            ConsentRules.publisherConfig?.lockedPurposes?.contains(itemId)
                                ?: false

                        if (wasPublisherContainsLegInt) {
                            ConsentRules.publisherConfig?.legIntPurposes?.contains(itemId) ?: false
                        } else {
                            false
                        }
                    }
                } else {
                    true
                }
            }

            100 -> {
                consentInitialState = ConsentRules.specialFeatureIds.contains(itemId)
                legIntInitialState = ConsentRules.specialFeatureIds.contains(itemId)
            }
        }
    }

    /**
     * The header item comes first in the list and takes its description from the localization
     * entry for the item's type.
     */
    private fun addHeaderAndDescription() {
        newVendorList.add(
            VendorAdapterItem(
                null,
                when (itemListOf) {
                    96, 98 ->
                        ConsentRules.langLocalization?.purposesDetailsDescription ?: ""

                    97 ->
                        ConsentRules.langLocalization?.specialPurposeDetailsDescription ?: ""

                    99 ->
                        ConsentRules.langLocalization?.featureDetailsDescription ?: ""

                    100 ->
                        ConsentRules.langLocalization?.specialFeaturesDetailsDescription ?: ""

                    else -> {
                        ConsentRules.langLocalization?.introDescription ?: ""
                    }
                },
                null,
                1
            )
        )
        // Each item placed before the first list moves both start positions.
        firstListIndex++
        secondListIndex++
    }

    private fun addConsentAndLegIntSwitches() {
        newVendorList.add(
            VendorAdapterItem(
                null,
                null,
                null,
                2,
            )
        )
        firstListIndex++
        secondListIndex++
    }

    /**
     * The first list header is shown when the publisher claims the item (and is enabled) or any
     * vendor claims it by consent. The third argument is isPublisherPurposesEnabled, named
     * isPurposeActive here.
     */
    private fun addShowHideViewForFirstList(
        isPublisherPurpose: Boolean,
        isPurposeActive: Boolean,
        vendorByConsentList: Boolean
    ) {
        if ((isPublisherPurpose && isPurposeActive) || !vendorByConsentList) {
            newVendorList.add(
                VendorAdapterItem(
                    1,
                    when (itemListOf) {
                        97, 96 ->
                            ConsentRules.langLocalization?.purposeDetailsRequiringConsentFor
                                ?: ""

                        else -> ConsentRules.langLocalization?.featureDetailsProcessingDataFor ?: ""
                    },
                    null,
                    3,
                    contentDescription =
                    when (itemListOf) {
                        97, 96 ->
                            ConsentRules.langLocalization?.accessibilityVendorsConsent
                                ?: ""

                        else -> ConsentRules.langLocalization?.accessibilityFeatureVendors
                            ?: ""
                    }
                )
            )
            // The consent switch is made visible only when this header exists, and never for
            // features (99).
            firstListIndex++
            secondListIndex++
            fistListVisible = true
            consentSwitchVisibility = itemListOf != 99
        }
    }

    /**
     * Mirrors the first list header for legitimate interest. It is never shown for 97, 99 or 100,
     * because their leg-int vendor list is empty and the publisher flag stays false.
     */
    private fun addShowHideViewForSecondList(
        isPublisherLegIntPurpose: Boolean,
        isPurposeActive: Boolean,
        vendorByLegalInterestList: Boolean
    ) {
        if ((isPublisherLegIntPurpose && isPurposeActive) || !vendorByLegalInterestList) {
            newVendorList.add(
                VendorAdapterItem(
                    2,
                    ConsentRules.langLocalization?.purposeDetailsClaimingLegitimateInterestFor
                        ?: "",
                    null,
                    3,
                    contentDescription =
                    ConsentRules.langLocalization?.accessibilityVendorsLI ?: ""
                )
            )
            // Only secondListIndex moves here, since this header comes after the first list's
            // start.
            secondListIndex++
            secondListVisible = true
            legIntSwitchVisibility = itemListOf != 99
        }
    }

    /**
     * Vendors are sorted with VendorSorter.comparator and appended after any publisher row and
     * label already in firstList. Each vendor's switch is on when ConsentRules.vendorIds contains
     * its id.
     */
    private fun addVendorsClaimingConsent(vendorByConsentList: List<Vendor>) {
        if (vendorByConsentList.isNotEmpty()) {
            vendorByConsentList.sortedWith(VendorSorter.comparator).forEach { vendor ->
                firstList.add(
                    VendorAdapterItem(
                        vendor.id,
                        vendor.name ?: "",
                        ConsentRules.vendorIds.contains(vendor.id),
                        6,
                        isCustom = vendor.isCustom,
                        claimsConsent = ConsentRules.hasPurposes(vendor),
                        isLocked = ConsentRules.isPurposeLockedForVendor(itemId, vendor.id)
                    )
                )
                secondListIndex++
            }
        }
        // firstList is appended even when it is empty, so newVendorList always gets whatever rows
        // firstList holds at this point.
        newVendorList.addAll(firstList)
    }

    /**
     * A vendor's switch in this list is on when ConsentRules.flexiblePurposeIds contains its id.
     * claimsConsent here means the vendor lists any legitimate-interest purpose.
     */
    private fun addVendorsClaimingLegInt(vendorByLegalInterestList: List<Vendor>) {
        vendorByLegalInterestList.sortedWith(VendorSorter.comparator).forEach { vendor ->
            secondList.add(
                VendorAdapterItem(
                    vendor.id,
                    vendor.name ?: "",
                    ConsentRules.flexiblePurposeIds.contains(vendor.id),
                    6,
                    isCustom = vendor.isCustom,
                    claimsConsent = vendor.legIntPurposes?.isNotEmpty() ?: false,
                    isLocked = ConsentRules.isPurposeLockedForVendor(itemId, vendor.id)
                )
            )
            secondListIndex++
        }
        newVendorList.addAll(secondList)
    }

    /**
     * Fills the start of firstList before the vendors: the publisher row when it claims the item,
     * then a third-party label when any vendor claims it. Each row moves secondListIndex, because
     * the second list comes after them.
     */
    private fun addPublisherForFirstList(
        isPublisherPurpose: Boolean,
        isPurposeActive: Boolean,
        vendorByConsentList: Boolean
    ) {
        if (isPublisherPurpose && isPurposeActive) {
            firstList.add(
                VendorAdapterItem(
                    null,
                    ConsentRules.configuration?.consentDataConfig?.publisher?.name ?: "",
                    ConsentRules.hasPublisherPurposes(),
                    4,
                    isLocked = ConsentRules.isPurposeActiveForPublisher(itemId),
                    claimsConsent = ConsentRules.hasPublisherPurposes()
                )
            )
            secondListIndex++
        }

        // The flag is true when the consent vendor list is empty, so the label appears only when
        // vendors follow it.
        if (!vendorByConsentList) {
            firstList.add(
                VendorAdapterItem(
                    null,
                    ConsentRules.langLocalization?.thirdPartyVendors ?: "",
                    null,
                    5
                )
            )
            secondListIndex++
        }
    }

    /**
     * Same as the first list version, but the publisher row's switch reflects
     * ConsentRules.sdkEnabled, and the label uses its own fourth-argument value, 8.
     */
    private fun addPublisherForSecondList(
        isLegIntPublisherPurpose: Boolean,
        isPurposeActive: Boolean,
        vendorByLegalInterestList: Boolean
    ) {
        if (isLegIntPublisherPurpose && isPurposeActive) {
            secondList.add(
                VendorAdapterItem(
                    null,
                    ConsentRules.configuration?.consentDataConfig?.publisher?.name ?: "",
                    ConsentRules.sdkEnabled,
                    4,
                    isLocked = ConsentRules.isPurposeActiveForPublisher(itemId),
                    claimsConsent = ConsentRules.publisherConfig?.legIntPurposes?.isNotEmpty()
                        ?: false
                )
            )
            secondListIndex++
        }
        if (!vendorByLegalInterestList) {
            secondList.add(
                VendorAdapterItem(
                    null,
                    ConsentRules.langLocalization?.thirdPartyVendors ?: "",
                    null,
                    8
                )
            )
            secondListIndex++
        }
    }

    /**
     * The closing item goes last, so no index counter moves.
     */
    private fun addIabView() {
        newVendorList.add(
            VendorAdapterItem(
                null,
                null,
                null,
                7
            )
        )
    }

    /**
     * Toggles the flag and asks the adapter to add or remove the whole sublist. The second list's
     * start is worked out as its end position minus its size.
     */
    override fun onShowHideList(listToHide: Int) {
        when (listToHide) {
            1 -> {
                fistListVisible = !fistListVisible
                purposeDetailsAdapter?.updateItems(
                    position = firstListIndex,
                    list = firstList,
                    add = fistListVisible
                )
            }

            2 -> {
                secondListVisible = !secondListVisible
                purposeDetailsAdapter?.updateItems(
                    position = secondListIndex - secondList.size,
                    list = secondList,
                    add = secondListVisible
                )
            }
        }
    }

    /**
     * Checking adds the id to the selected set once, and updates vendors only on that first
     * addition. Unchecking removes the id but leaves vendor ids already added in place.
     */
    override fun onConsentStateChanged(isChecked: Boolean) {
        if (itemId != -1 && itemType != -1) {
            if (isChecked) {
                if (!n_2.selectedIdsOfType(itemType).contains(itemId)) {
                    n_2.selectedIdsOfType(itemType).add(itemId)
                    updateVendorsOnPurposeAccepted(itemId, itemType)
                }
            } else {
                if (n_2.selectedIdsOfType(itemType).contains(itemId)) {
                    n_2.selectedIdsOfType(itemType).remove(itemId)
                }
            }

            consentInitialState = isChecked
            purposeDetailsAdapter?.consentEnabled = consentInitialState

            // Only checking the switch turns the vendor rows on; unchecking leaves each row's
            // state as it was.
            firstList.forEach {
                if (isChecked) {
                    it.isTurned = isChecked
                }
            }
            // post delays the refresh until after this callback has returned, instead of
            // refreshing inside the switch event.
            binding.pmNewList.post { purposeDetailsAdapter?.notifyDataSetChanged() }
        }
    }

    /**
     * Unlike the consent switch, each check reruns the vendor update, even when purposeIds already
     * held the id.
     */
    override fun onLegIntStateChanged(isChecked: Boolean) {
        if (itemId != -1 && itemType != -1) {
            if (isChecked) {
                if (!ConsentRules.purposeIds.contains(itemId)) {
                    ConsentRules.purposeIds.add(itemId)
                }
                updateVendorsOnPurposeAccepted(itemId, 103)
            } else {
                if (ConsentRules.purposeIds.contains(itemId)) {
                    ConsentRules.purposeIds.remove(itemId)
                }
            }

            legIntInitialState = isChecked
            purposeDetailsAdapter?.legitimateInterestEnabled = legIntInitialState

            secondList.forEach {
                if (isChecked) {
                    it.isTurned = isChecked
                }
            }
            binding.pmNewList.post { purposeDetailsAdapter?.notifyDataSetChanged() }
        }
    }

    // 103 marks an accepted legitimate interest purpose
    private fun updateVendorsOnPurposeAccepted(id: Int, listOf: Int?) {
        // Adds to the shared ConsentRules sets every vendor that claims the id for the given type:
        // vendorIds for 96 and 100, flexiblePurposeIds for 103. Other types, such as 97 and 99,
        // change nothing.
        when (listOf) {
            96 -> {
                ConsentRules.vendorList?.vendorsList?.filter { item ->
                    (item.purposes?.contains(id) ?: false)
                }?.forEach {
                    ConsentRules.vendorIds.add(it.id)
                }
                // A publisher purpose also sets ConsentRules.isReady, which the publisher row's
                // state does not read directly.
                if (ConsentRules.isPublisherPurpose(id)) {
                    ConsentRules.isReady = true
                }
            }

            103 -> {
                ConsentRules.vendorList?.vendorsList?.filter { item ->
                    (item.legIntPurposes?.contains(id) ?: false)
                }?.forEach {
                    ConsentRules.flexiblePurposeIds.add(it.id)
                }
                // This sets sdkEnabled, which is the state addPublisherForSecondList shows on the
                // publisher leg-int row.
                if (ConsentRules.isLegIntPublisherPurpose(id)) {
                    ConsentRules.sdkEnabled = true
                }
            }

            100 -> {
                ConsentRules.vendorList?.vendorsList?.filter { item ->
                    (item.specialFeatures?.contains(id) ?: false)
                }?.forEach {
                    ConsentRules.vendorIds.add(it.id)
                }
            }
        }
    }

    override fun onBackClick() {
        // Back goes through the hosting activity rather than through navController.
        activity?.onBackPressed()
    }

    /**
     * A web page link opens WebViewScreen with the URL as an extra. Reject-all opens the deny
     * dialog only when the host is a ParentHomeScreen; other link types are ignored.
     */
    override fun onLinkClick(content: String, contentType: LinkContentType) {
        when (contentType) {
            LinkContentType.WEB_PAGE ->
                Intent(
                    requireActivity(),
                    WebViewScreen::class.java
                ).apply {
                    putExtra("introductions_url", content)
                    startActivity(this)
                }
            LinkContentType.ACTION_REJECT_ALL ->
                (requireActivity() as? ParentHomeScreen)?.showDenyAllDialog()
            else -> {
                // noop
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Looked up from the activity's navigation host once the view exists, and cleared again in
        // onDestroyView.
        navController = Navigation.findNavController(requireActivity(), R.id.lrNavigationHostFragment)
    }

    /**
     * Stores the inputs and builds the screen. A null listOf or position is stored as -1.
     */
    fun setData(id: Int, listOf: Int?, position: Int?) {
        if (context != null) {
            itemPosition = position ?: -1
            itemListOf = listOf ?: -1
            itemId = id
            setInitialSwitchStates()
            findData(id, listOf)
        } else {
            // While the fragment has no context, this retries every 100 ms by posting itself
            // again, and never gives up.
            Handler().postDelayed({ setData(id, listOf, position) }, 100)
        }
    }
}
