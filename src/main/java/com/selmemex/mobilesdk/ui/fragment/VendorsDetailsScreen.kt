/*
 * Shows the detail page for one vendor, or for the publisher when the vendor id argument is -5,
 * with a consent switch, a leg-int switch, three expandable switch lists and, for vendors, a
 * device-storage disclosure section. On each onResume, configureUi styles and labels the views,
 * setupUi builds fresh adapters, setData reads ConsentRules and fills the lists and switches, and
 * addListeners wires the two switches. The prepare methods turn ConsentRules.vendorList entries
 * into SwitchCategory rows, and the set...AdapterData methods push them into the adapters and show
 * or hide their headers. Switch changes write into the shared ConsentRules id collections and then
 * rebuild the affected lists from them.
 */
package com.selmemex.mobilesdk.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.room.m_2

import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.Disclosure
import com.selmemex.mobilesdk.model.Feature
import com.selmemex.mobilesdk.model.LRVendorDisclosuresCallback
import com.selmemex.mobilesdk.model.Purpose
import com.selmemex.mobilesdk.model.SpecialFeature
import com.selmemex.mobilesdk.model.SpecialPurpose
import com.selmemex.mobilesdk.model.SwitchCategory
import com.selmemex.mobilesdk.model.Vendor
import com.selmemex.mobilesdk.model.configuration.LangLocalization
import com.selmemex.mobilesdk.ui.activity.ParentHomeScreen
import com.selmemex.mobilesdk.ui.activity.WebViewScreen

import app.privacy.adapter.DisclosureAdapter
import app.privacy.adapter.SwitchGroupAdapter
import app.consent.config.ConsentRules
import app.consent.ui.ConsentListener
import app.privacy.ui.SettingsBinding
import app.util2.LinkClickListener
import privacy.consent.LinkContentType
import privacy.consent.TimeSpanFormatter

import java.util.Locale

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Receives row taps from its own three SwitchGroupAdapters, since setupUi passes this as their
 * listener, and link taps from the title description, so every callback below works on the fields
 * of this instance.
 */
class VendorsDetailsScreen : Fragment(), SwitchGroupAdapter.SwitchItemListener, ConsentListener, LinkClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView; every other access goes through ?., so
     * view updates arriving after the view is gone, such as a late disclosure callback, do
     * nothing.
     */
    private var binding: SettingsBinding? = null
    private var disclosureAdapter: DisclosureAdapter? = null
    /**
     * Stays false from the start of setDisclosureData until its callback runs; while it is false,
     * toggleDisclosureList shows the progress bar instead of expanding.
     */
    private var disclosureLoaded = false
    /**
     * Last list handed to the disclosure callback; null until then, which toggleDisclosureList
     * treats the same as an empty list.
     */
    private var disclosuresList: List<Disclosure>? = null
    private var firstAdapter: SwitchGroupAdapter? = null
    /**
     * Set by setData to whether ConsentRules.vendorIds holds the vendor id.
     */
    private var isTurned = false
    /**
     * Looked up in onViewCreated and dropped in onDestroyView together with the binding.
     */
    private var navController: NavController? = null
    private var secondAdapter: SwitchGroupAdapter? = null
    private var thirdAdapter: SwitchGroupAdapter? = null

    /**
     * Rows of the first expandable list, all with item type 96; prepareFirstList and
     * prepareListsForPublisher replace the whole list, while onSwitchItemClicked flips rows in
     * place by position.
     */
    private var firstList: MutableList<SwitchCategory> = ArrayList()
    /**
     * For a vendor, holds special purposes (type 97) followed by leg-int purposes (type 98),
     * cleared and refilled in the same instance; for the publisher it is replaced by a list of
     * type 98 rows only.
     */
    private var secondList: MutableList<SwitchCategory> = ArrayList()
    /**
     * For a vendor, features (type 99) followed by special features (type 100); for the publisher,
     * features only.
     */
    private var thirdList: MutableList<SwitchCategory> = ArrayList()

    // -5 marks the publisher entry instead of a vendor id
    private var itemId: Int = -1
    /**
     * Set to 101 by setData for a found vendor; left as it is for the publisher.
     */
    private var itemType: Int = -1
    /**
     * Copied from the position argument, or -1 when setData is passed null; onConsentStateChanged
     * ignores every change while it is -1. Through onResume the value comes from Bundle.getInt,
     * which yields 0 for a missing key.
     */
    private var itemPosition: Int = -1

    /**
     * Returns the regular font name first and the bold one second, each empty when any link of the
     * configuration path is null; the adapter constructors below take second before first.
     */
    private fun fontNames(): Pair<String, String> {
        val brandedName =
            ConsentRules.configuration?.uiConfig?.globalUiConfig?.androidCustomFont?.androidRegularFontName ?: ""
        val boldName =
            ConsentRules.configuration?.uiConfig?.globalUiConfig?.androidCustomFont?.androidBoldFontName ?: ""
        return Pair(brandedName, boldName)
    }

    /**
     * Builds all three lists from ConsentRules.publisherConfig instead of a vendor and pushes each
     * one to its adapter straight away. Nothing happens while the fragment has no context.
     * Example: publisherConfig.purposes [1, 3] against a purposes list with ids 1 to 10 gives two
     * type 96 rows, ids 1 and 3, each switched on if ConsentRules.purposeIds holds its id.
     */
    private fun prepareListsForPublisher() {
        if (context != null) {
            // A purpose is kept only if publisherConfig.purposes is non-empty and contains its id;
            // the kept list goes through m_2.c before mapping. Unlike prepareFirstList, the fifth
            // argument is always true here and only isLockedByVendor reflects the publisher's
            // lockedPurposes.
            firstList = ((ConsentRules.vendorList?.purposesList?.filter {
                ConsentRules.publisherConfig?.purposes?.isNotEmpty() == true && ConsentRules.publisherConfig?.purposes?.contains(
                    it.id) == true
            }?.run { m_2.c(toMutableList()) }?.map { purpose ->
                SwitchCategory(
                    purpose.id,
                    purpose.getTranslated(ConsentRules.getLanguage())?.name ?: "",
                    Purpose.Icons.getIconById(purpose.id),
                    ConsentRules.purposeIds.contains(purpose.id),
                    true,
                    96,
                    isLockedByVendor = ConsentRules.configuration?.consentDataConfig?.publisher?.lockedPurposes?.contains(
                        purpose.id) ?: false)
            } ?: arrayListOf()).toMutableList())

            // Pushing each list right after it is built also sets its header and label visibility.
            setFirstAdapterData()

            // Leg-int rows take their on state from ConsentRules.legIntPurposeIds; the publisher
            // list has no special-purpose rows, so every row here is type 98.
            secondList = ((ConsentRules.vendorList?.purposesList?.filter { purpose ->
                ConsentRules.publisherConfig?.legIntPurposes?.isNotEmpty() == true && ConsentRules.publisherConfig?.legIntPurposes?.contains(
                    purpose.id) == true
            }?.map {
                SwitchCategory(
                    it.id,
                    it.getTranslated(ConsentRules.getLanguage())?.name ?: "",
                    Purpose.Icons.getIconById(it.id),
                    ConsentRules.legIntPurposeIds.contains(it.id),
                    true,
                    98,
                    isLockedByVendor = ConsentRules.configuration?.consentDataConfig?.publisher?.lockedPurposes?.contains(
                        it.id) ?: false)
            } ?: arrayListOf()).toMutableList())

            setSecondAdapterData()

            // Feature rows are built with false in both flag positions, and no special features
            // are added for the publisher.
            thirdList = ((ConsentRules.vendorList?.featuresList?.filter {
                ConsentRules.publisherConfig?.features?.isNotEmpty() == true && ConsentRules.publisherConfig?.features?.contains(
                    it.id) == true
            })?.map { featureObj ->
                SwitchCategory(
                    featureObj.id,
                    featureObj.getTranslated(ConsentRules.getLanguage())?.name ?: "",
                    Feature.Icons.getIconById(featureObj.id),
                    false,
                    false,
                    99)
            } ?: arrayListOf()).toMutableList()

            setThirdAdapterData()
        }
    }

    /**
     * Builds the consent purpose rows for one vendor. When the id matches no vendor, vendor is
     * null, every filter test fails and the list becomes empty. Example: vendor purposes [1, 2, 4]
     * with a lockedPurposesPerVendor entry for this vendor listing [2] gives three rows, where row
     * 2 has hasLock true, so it is passed false in the fifth position and marked isLockedByVendor.
     */
    private fun prepareFirstList(vendorId: Int) {
        val vendor = ConsentRules.vendorList?.vendorsList?.find { it.id == vendorId }
        firstList = ((ConsentRules.vendorList?.purposesList?.filter { purpose ->
            vendor?.purposes?.isNotEmpty() == true && vendor.purposes?.contains(purpose.id) == true
        }?.run { m_2.c(toMutableList()) }?.map { purpose ->
            val hasLock = ConsentRules.configuration?.consentDataConfig?.lockedPurposesPerVendor?.firstOrNull {
                it.vendorId == vendorId
            }?.purposes?.contains(purpose.id) ?: false

            SwitchCategory(
                purpose.id,
                purpose.getTranslated(ConsentRules.getLanguage())?.name ?: "",
                Purpose.Icons.getIconById(purpose.id),
                ConsentRules.purposeIds.contains(purpose.id),
                !hasLock,
                96,
                isLockedByVendor = hasLock)
        } ?: arrayListOf()).toMutableList())

        setFirstAdapterData()
    }

    /**
     * The order of the two addAll calls fixes row positions: with two special purposes and three
     * leg-int purposes, positions 0 and 1 are type 97 and positions 2 to 4 are type 98, and
     * onSwitchItemClicked indexes by these positions.
     */
    private fun prepareSecondList(vendorId: Int) {
        val vendor = ConsentRules.vendorList?.vendorsList?.find { it.id == vendorId }
        secondList.clear()
        secondList.addAll((ConsentRules.vendorList?.specialPurposesList?.filter { specialPurpose ->
            vendor?.specialPurposes?.isNotEmpty() == true && vendor.specialPurposes?.contains(
                specialPurpose.id) == true
        }?.map {
            // Special purpose rows are never on and carry false in both flag positions.
            SwitchCategory(
                it.id,
                it.getTranslated(ConsentRules.getLanguage())?.name ?: "",
                SpecialPurpose.Icons.getIconById(it.id),
                false,
                false,
                97)
        } ?: arrayListOf()).toList())

        // Leg-int rows follow the same lock rule as prepareFirstList, reading the same
        // lockedPurposesPerVendor entry, and are on when ConsentRules.legIntPurposeIds holds the
        // purpose id.
        secondList.addAll((ConsentRules.vendorList?.purposesList?.filter { purpose ->
            vendor?.legIntPurposes?.isNotEmpty() == true && vendor.legIntPurposes?.contains(purpose.id) == true
        }?.map { purpose ->
            val hasLock = ConsentRules.configuration?.consentDataConfig?.lockedPurposesPerVendor
                ?.firstOrNull { it.vendorId == vendorId }
                ?.purposes?.contains(purpose.id) ?: false

            SwitchCategory(
                purpose.id,
                purpose.getTranslated(ConsentRules.getLanguage())?.name ?: "",
                Purpose.Icons.getIconById(purpose.id),
                ConsentRules.legIntPurposeIds.contains(purpose.id),
                !hasLock,
                98,
                isLockedByVendor = hasLock)
        } ?: arrayListOf()).toList())

        setSecondAdapterData()
    }

    /**
     * Features come first, then special features; only the special feature rows read an on state,
     * from ConsentRules.specialFeatureIds, and pass true in the fifth position.
     */
    private fun prepareThirdList(vendorId: Int) {
        val vendor = ConsentRules.vendorList?.vendorsList?.find { it.id == vendorId }
        thirdList.clear()
        thirdList.addAll((ConsentRules.vendorList?.featuresList?.filter { feature ->
            vendor?.features?.isNotEmpty() == true && vendor.features?.contains(feature.id) == true
        }?.map {
            SwitchCategory(
                it.id,
                it.getTranslated(ConsentRules.getLanguage())?.name ?: "",
                Feature.Icons.getIconById(it.id),
                false,
                false,
                99)
        } ?: arrayListOf()).toList())

        thirdList.addAll((ConsentRules.vendorList?.specialFeaturesList?.filter { feature ->
            vendor?.specialFeatures?.isNotEmpty() == true && vendor.specialFeatures?.contains(
                feature.id) == true
        }?.map {
            SwitchCategory(
                it.id,
                it.getTranslated(ConsentRules.getLanguage())?.name ?: "",
                SpecialFeature.Icons.getIconById(it.id),
                ConsentRules.specialFeatureIds.contains(it.id),
                true,
                100)
        } ?: arrayListOf()).toList())

        setThirdAdapterData()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SettingsBinding.inflate(inflater, container, false)
        // binding has just been assigned, so the !! does not find it null here.
        return binding!!.root
    }

    /**
     * Drops the binding, adapters and NavController so no view objects outlive the view; the three
     * row lists and item fields stay, and the next onResume builds new adapters around them.
     */
    override fun onDestroyView() {
        navController = null
        binding = null
        disclosureAdapter = null
        firstAdapter = null
        secondAdapter = null
        thirdAdapter = null
        super.onDestroyView()
    }

    /**
     * Requires the host activity to contain R.id.lrNavigationHostFragment, since findNavController
     * is called on it. The result of m_2.l is computed once and passed to m_2.j for each of the
     * two switches.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = Navigation.findNavController(requireActivity(), R.id.lrNavigationHostFragment)

        val isDarkMode = m_2.l(requireContext())
        binding?.svVendorConsent?.let { m_2.j(it, isDarkMode, requireContext()) }
        binding?.svVendorLegitimateInterest?.let {
            m_2.j(it, isDarkMode, requireContext())
        }
    }

    /**
     * Name taps need no handling on this page.
     */
    override fun onItemNameClicked(position: Int, itemType: Int, type: Int) {}

    /**
     * Flips the row's isTurned flag in the list chosen by item type and hands the same list back
     * to its adapter; the type parameter is not read and ConsentRules is not changed here. Types
     * 96 and 97 go to firstList, 98 to secondList, 99 and 100 to thirdList, and position must be a
     * valid index for that list or the access throws.
     */
    override fun onSwitchItemClicked(position: Int, itemType: Int, type: Int) {
        when (itemType) {
            96, 97 -> {
                firstList[position].isTurned = !firstList[position].isTurned
                firstAdapter?.setCategories(firstList)
            }

            98 -> {
                secondList[position].isTurned = !secondList[position].isTurned
                secondAdapter?.setCategories(secondList)
            }

            99, 100 -> {
                thirdList[position].isTurned = !thirdList[position].isTurned
                thirdAdapter?.setCategories(thirdList)
            }
        }
    }

    /**
     * Reacts to the consent switch. For the publisher the state goes to ConsentRules.isReady and
     * all three lists are rebuilt; for a vendor the vendor id is added to or removed from
     * ConsentRules.specialFeatureIds, and the first and third lists are rebuilt since they hold
     * the rows whose on state this can change. Purposes are added only on true; switching off
     * leaves purposeIds as they were.
     */
    override fun onConsentStateChanged(state: Boolean) {
        if (itemPosition != -1) {
            if (itemId == -5) {
                ConsentRules.isReady = state
                updatePurposesOnVendorAccepted(itemId, state)
                prepareListsForPublisher()
            } else {
                if (state) {
                    // The contains check stops this path from adding the id again on a repeated
                    // true.
                    if (!ConsentRules.specialFeatureIds.contains(itemId)) ConsentRules.specialFeatureIds.add(itemId)
                } else {
                    if (ConsentRules.specialFeatureIds.contains(itemId)) ConsentRules.specialFeatureIds.remove(itemId)
                }

                updatePurposesOnVendorAccepted(itemId, state)
                prepareFirstList(itemId)
                prepareThirdList(itemId)
            }
        }
    }

    /**
     * For the publisher, the switch state is stored in ConsentRules.sdkEnabled, and leg-int
     * purposes are added only when it turns on. A vendor is added once; a repeated true does not
     * re-run the purpose update.
     */
    override fun onLegIntStateChanged(state: Boolean) {
        if (itemId == -5) {
            ConsentRules.sdkEnabled = state
            if (state) updateLegIntsOnVendorLegIntAccepted(-5)
            // Rebuilds on both true and false so the rows re-read legIntPurposeIds.
            prepareListsForPublisher()
        } else {
            if (state) {
                if (!ConsentRules.flexiblePurposeIds.contains(itemId)) {
                    ConsentRules.flexiblePurposeIds.add(itemId)
                    updateLegIntsOnVendorLegIntAccepted(itemId)
                    // Only the second list holds leg-int rows, so it is the only one rebuilt.
                    prepareSecondList(itemId)
                }
            } else {
                // Switching off only drops the id; legIntPurposeIds and the rows keep their
                // current state.
                if (ConsentRules.flexiblePurposeIds.contains(itemId)) ConsentRules.flexiblePurposeIds
                    .remove(itemId)
            }
        }
    }

    /**
     * WEB_PAGE links open in WebViewScreen; ACTION_REJECT_ALL asks the host for its deny-all
     * dialog, which does nothing when the host is not a ParentHomeScreen; any other type is
     * ignored.
     */
    override fun onLinkClick(content: String, contentType: LinkContentType) {
        when (contentType) {
            LinkContentType.WEB_PAGE -> openWebPage(content)
            LinkContentType.ACTION_REJECT_ALL -> (requireActivity() as? ParentHomeScreen)?.showDenyAllDialog()
            else -> {}
        }
    }

    /**
     * Runs on every resume in a fixed order: views are styled and labeled, new adapters are
     * attached with the current lists, setData refreshes lists and switches from ConsentRules, and
     * only then are switch listeners attached.
     */
    override fun onResume() {
        super.onResume()
        configureUi()
        setupUi()
        // With no arguments bundle the !! throws; with a bundle missing either key, getInt yields
        // 0.
        setData(arguments?.getInt("vendorId")!!, arguments?.getInt("position"))
        addListeners()
    }

    /**
     * Attached after setData, so the isChecked assignments setData makes on the first resume do
     * not reach the state handlers; each call replaces the previous listener on the switch.
     */
    private fun addListeners() {
        binding?.svVendorConsent?.setOnCheckedChangeListener { _, isChecked ->
            onConsentStateChanged(isChecked)
        }
        binding?.svVendorLegitimateInterest?.setOnCheckedChangeListener { _, isChecked ->
            onLegIntStateChanged(isChecked)
        }
    }

    /**
     * Adds purpose ids when consent turns on and does nothing on false. Each configured id is
     * converted with toInt and kept only if ConsentRules.vendorList has a purpose with that id;
     * return@forEach skips the rest. Example: publisher purposes [1, 11] against purposes with ids
     * 1 to 10 adds only 1.
     */
    private fun updatePurposesOnVendorAccepted(vendorId: Int, state: Boolean) {
        if (state) {
            if (vendorId == -5) {
                ConsentRules.publisherConfig?.purposes?.forEach {
                    ConsentRules.purposeIds.add(
                        ConsentRules.vendorList?.purposesList?.find { subIt ->
                            subIt.id == it.toInt()
                        }?.id ?: return@forEach)
                }
            } else {
                // For a vendor, both its purposes and its special features are added, each checked
                // against the matching global list; an unknown vendor id adds nothing.
                ConsentRules.vendorList?.vendorsList?.find { it.id == vendorId }?.let { vendor ->
                    vendor.purposes?.forEach {
                        ConsentRules.purposeIds.add(
                            ConsentRules.vendorList?.purposesList?.find { subIt ->
                                subIt.id == it.toInt()
                            }?.id ?: return@forEach)
                    }

                    vendor.specialFeatures?.forEach {
                        ConsentRules.specialFeatureIds.add(
                            ConsentRules.vendorList?.specialFeaturesList?.find { subIt: SpecialFeature ->
                                subIt.id == it.toInt()
                            }?.id ?: return@forEach)
                    }
                }
            }
        }
    }

    /**
     * Adds leg-int purpose ids for the publisher or one vendor by the same lookup rule as
     * updatePurposesOnVendorAccepted; it takes no state, and both callers reach it only when the
     * switch turns on.
     */
    private fun updateLegIntsOnVendorLegIntAccepted(vendorId: Int) {
        if (vendorId == -5) {
            ConsentRules.publisherConfig?.legIntPurposes?.forEach {
                ConsentRules.legIntPurposeIds.add(
                    ConsentRules.vendorList?.purposesList?.find { subIt ->
                        subIt.id == it.toInt()
                    }?.id ?: return@forEach)
            }
        } else {
            ConsentRules.vendorList?.vendorsList?.find { it.id == vendorId }?.let { vendor ->
                vendor.legIntPurposes?.forEach {
                    ConsentRules.legIntPurposeIds.add(
                        ConsentRules.vendorList?.purposesList?.find { subIt -> subIt.id == it.toInt() }?.id
                            ?: return@forEach)
                }
            }
        }
    }

    /**
     * Fills the page for the given id. While the fragment has no context it reposts itself every
     * 100 ms through a Handler on the calling thread's Looper until one is there. The publisher
     * branch sets its switches before building its lists, so setFirstAdapterData and
     * setSecondAdapterData decide the label visibility last; the vendor branch builds lists first,
     * so setPurposeSwitch and setLegIntSwitch decide it.
     */
    fun setData(vendorId: Int, position: Int?) {
        if (context != null) {
            itemId = vendorId
            itemPosition = position ?: -1

            if (vendorId == -5) {
                // The publisher has no disclosure data, so the whole disclosure section is hidden.
                toggleDisclosure(View.GONE)

                ConsentRules.langLocalization?.let {
                    binding?.pmVdTitleLayout?.tvTitle?.text = it.publisherDetailsTitle ?: ""
                    // When no publisher description is configured, the text falls back to the
                    // html_break_point string followed by the leg-int note.
                    binding?.pmVdTitleLayout?.tvDescription?.setHTMLText(
                        it.publisherDetailsDescription
                            ?: (getString(R.string.html_break_point) + it.legitimateInterestNote))
                    binding?.pmVdTitleLayout?.tvDescription?.setLinkClickListener(this)
                }

                // The publisher is always passed as custom, so its name is shown without the
                // asterisk format.
                ConsentRules.configuration?.consentDataConfig?.publisher?.let { publisher ->
                    setNameAndPolicy(
                        publisher.name
                            ?: "", true, policyUrl = publisher.policyUrl)
                }

                setSwitchesForPublisher()
                prepareListsForPublisher()
            } else {
                // Null when no vendor has this id or no vendor list is loaded.
                val vendorObj = ConsentRules.vendorList?.vendorsList?.find { it.id == vendorId }
                ConsentRules.langLocalization?.let {
                    binding?.pmVdTitleLayout?.tvTitle?.text = it.vendorsDetailsTitle ?: ""
                    binding?.pmVdTitleLayout?.tvDescription?.setHTMLText(
                        it.vendorsDetailsDescription
                            ?: (getString(R.string.html_break_point) + it.legitimateInterestNote))
                    binding?.pmVdTitleLayout?.tvDescription?.setLinkClickListener(this)
                    // Only the vendor branch sets LinkMovementMethod on the description.
                    binding?.pmVdTitleLayout?.tvDescription?.movementMethod = LinkMovementMethod.getInstance()

                    // The disclosure section is filled only when both access flags are set; this
                    // runs inside the localization block, so with no localization the section is
                    // neither filled nor hidden.
                    if (vendorObj?.usesCookies != null && vendorObj.usesNonCookieAccess != null) {
                        setDisclosureDescription(vendorObj, it)
                        setDisclosureData(vendorObj)
                    } else {
                        toggleDisclosure(View.GONE)
                    }
                }
                // When no vendor has this id, the lists and switches keep whatever they showed
                // before.
                vendorObj?.let {
                    setNameAndPolicy(it.name.orEmpty(), it.isCustom, it.policyUrl)

                    prepareFirstList(vendorId)
                    prepareSecondList(vendorId)
                    prepareThirdList(vendorId)

                    itemType = 101
                    isTurned = ConsentRules.vendorIds.contains(vendorId)

                    setSwitchesForVendor(it)
                }
            }
        } else Handler().postDelayed({ setData(vendorId, position) }, 100)
    }

    /**
     * Works out visibility and lock state for both switches. Example: leg-int purposes [2, 7] and
     * a lock entry with [2, 7, 9] make allFlexiblePurposesLocked true, so the leg-int switch is
     * hidden and the always-on text shown; with no lock entry, or no leg-int purposes, it is
     * false.
     */
    private fun setSwitchesForVendor(vendor: Vendor) {
        val purposesExist = ConsentRules.hasPurposes(vendor)
        // Special purposes alone are enough to show the leg-int label and switch, even with no
        // leg-int purposes.
        val flexiblePurposesExist =
            (vendor.legIntPurposes?.isNotEmpty() == true) || (vendor.specialPurposes?.isNotEmpty() == true)

        val allVendorPurposesLocked = ConsentRules.isVendorFullyLocked(vendor.id)

        // The !! below is reached only after isNullOrEmpty returned false for the same property.
        val vendorObj = ConsentRules.vendorList?.vendorsList?.find { it.id == vendor.id }
        val allPurposes = ConsentRules.configuration?.consentDataConfig?.lockedPurposesPerVendor
            ?.find { it.vendorId == vendor.id }?.purposes?.toList() ?: emptyList()

        val allFlexiblePurposesLocked =
            if (vendorObj?.legIntPurposes.isNullOrEmpty() || allPurposes.isEmpty()) false
            else allPurposes.containsAll(vendorObj?.legIntPurposes!!)

        setPurposeSwitch(
            ConsentRules.vendorIds.contains(itemId), purposesExist, allVendorPurposesLocked)
        setLegIntSwitch(
            ConsentRules.flexiblePurposeIds.contains(itemId),
            flexiblePurposesExist,
            allFlexiblePurposesLocked)
    }

    /**
     * Mirrors setSwitchesForVendor for the publisher, reading the switch states from
     * ConsentRules.isReady and ConsentRules.sdkEnabled, which the two state handlers write for id
     * -5.
     */
    private fun setSwitchesForPublisher() {
        val purposesExist = ConsentRules.hasPublisherPurposes()
        val flexiblePurposesExist = ConsentRules.publisherConfig?.legIntPurposes?.isNotEmpty() == true
        val allPublisherPurposesLocked = ConsentRules.isLockedSubsetOfPurposes()

        val allPurposes = ConsentRules.publisherConfig?.lockedPurposes ?: emptyList()
        val allFlexiblePurposesLocked =
            if (ConsentRules.publisherConfig?.legIntPurposes.isNullOrEmpty() || allPurposes.isEmpty()) false
            else allPurposes.containsAll(ConsentRules.publisherConfig?.legIntPurposes!!)

        setPurposeSwitch(
            ConsentRules.isReady,
            purposesExist,
            allPublisherPurposesLocked)
        setLegIntSwitch(
            ConsentRules.sdkEnabled,
            flexiblePurposesExist,
            allFlexiblePurposesLocked)
    }

    /**
     * When locked, the switch is hidden and the always-on text shown, and isChecked is left
     * untouched; otherwise the switch takes the given state and shows only if purposes exist. The
     * label follows purposesExist in both cases, while the always-on text shows when locked even
     * with no purposes.
     */
    private fun setPurposeSwitch(
        state: Boolean,
        purposesExist: Boolean,
        isLockedByVendor: Boolean
    ) {
        binding?.pmVdVendorConsentTv?.visibility = if (purposesExist) View.VISIBLE else View.GONE
        if (isLockedByVendor) {
            binding?.svVendorConsent?.visibility = View.GONE
            binding?.tvPurposeAlwaysOn?.visibility = View.VISIBLE
        } else {
            binding?.svVendorConsent?.isChecked = state

            binding?.svVendorConsent?.visibility = if (purposesExist) View.VISIBLE else View.GONE
            binding?.tvPurposeAlwaysOn?.visibility = View.GONE
        }
    }

    /**
     * Same rules as setPurposeSwitch, applied to the leg-int label, switch and always-on text.
     */
    private fun setLegIntSwitch(
        state: Boolean,
        flexiblePurposesExist: Boolean,
        isLockedByVendor: Boolean
    ) {
        binding?.pmVdLegitimeInterestTv?.visibility = if (flexiblePurposesExist) View.VISIBLE else View.GONE
        if (isLockedByVendor) {
            binding?.svVendorLegitimateInterest?.visibility = View.GONE
            binding?.tvLegIntAlwaysOn?.visibility = View.VISIBLE
        } else {
            binding?.svVendorLegitimateInterest?.isChecked = state

            binding?.svVendorLegitimateInterest?.visibility =
                if (flexiblePurposesExist) View.VISIBLE else View.GONE
            binding?.tvLegIntAlwaysOn?.visibility = View.GONE
        }
    }

    /**
     * Creates new adapters on every call, each with this fragment as listener, the paragraph
     * color, the bold font name and then the regular one, and attaches them with nested scrolling
     * off. The current lists are pushed at once, before setData refreshes them. The header and
     * name click listeners are set even without a context.
     */
    private fun setupUi() {
        if (context != null) {
            firstAdapter = SwitchGroupAdapter(
                this,
                ConsentRules.uiConfig?.paragraphFontColor,
                fontNames().second,
                fontNames().first)

            secondAdapter = SwitchGroupAdapter(
                this,
                ConsentRules.uiConfig?.paragraphFontColor,
                fontNames().second,
                fontNames().first)

            thirdAdapter = SwitchGroupAdapter(
                this,
                ConsentRules.uiConfig?.paragraphFontColor,
                fontNames().second,
                fontNames().first)

            // The disclosure adapter also takes the secondary background color, the localization
            // and the current language when it is built.
            disclosureAdapter = DisclosureAdapter(
                ConsentRules.uiConfig?.paragraphFontColor,
                fontNames().second,
                fontNames().first,
                ConsentRules.uiConfig?.secondaryBackgroundColor,
                ConsentRules.langLocalization,
                ConsentRules.getLanguage())

            binding?.rvVdDisclosure?.setHasFixedSize(false)
            binding?.rvVdDisclosure?.isNestedScrollingEnabled = false
            binding?.rvVdDisclosure?.adapter = disclosureAdapter

            binding?.pmVdFirstRv?.adapter = firstAdapter
            binding?.pmVdFirstRv?.setHasFixedSize(false)
            binding?.pmVdFirstRv?.isNestedScrollingEnabled = false
            firstAdapter?.setCategories(firstList)

            binding?.pmVdSecondRv?.adapter = secondAdapter
            binding?.pmVdSecondRv?.setHasFixedSize(false)
            binding?.pmVdSecondRv?.isNestedScrollingEnabled = false
            secondAdapter?.setCategories(secondList)

            binding?.pmVdThirdRv?.adapter = thirdAdapter
            binding?.pmVdThirdRv?.setHasFixedSize(false)
            binding?.pmVdThirdRv?.isNestedScrollingEnabled = false
            thirdAdapter?.setCategories(thirdList)
        }

        binding?.pmVdNameTv?.setOnClickListener { onBackClick() }
        binding?.tvVdDisclosureExpandableTitle?.fyParent?.setOnClickListener { toggleDisclosureList() }
        binding?.pmVdFirstExpandableTitle?.fyParent?.setOnClickListener { toggleFirstList() }
        binding?.pmVdSecondExpandableTitle?.fyParent?.setOnClickListener { toggleSecondList() }
        binding?.pmVdThirdExpandableTitle?.fyParent?.setOnClickListener { toggleThirdList() }
    }

    /**
     * Applies colors, texts and fonts from ConsentRules.uiConfig, ConsentRules.langLocalization
     * and the global UI configuration to the views; each block is skipped when its source is null,
     * and nothing runs without a context.
     */
    private fun configureUi() {
        if (context != null) {
            ConsentRules.uiConfig?.let { uiConfig ->
                binding?.tvVdDisclosureDesc?.let {
                    m_2.v(
                        it, uiConfig.paragraphFontColor)
                }

                (binding?.tvVdDisclosureDesc?.background?.current as? GradientDrawable)?.let {
                    m_2.f(
                        it, uiConfig.secondaryBackgroundColor)
                }

                (binding?.tvVdDisclosureEmptyListMessage?.background?.current as? GradientDrawable)?.let {
                    m_2.f(
                        it, uiConfig.secondaryBackgroundColor)
                }

                binding?.pmVdTitleLayout?.tvTitle?.let {
                    m_2.v(
                        it, uiConfig.tabTitleFontColor)
                }
                binding?.pmVdTitleLayout?.tvDescription?.let {
                    m_2.v(
                        it, uiConfig.paragraphFontColor)
                }
                binding?.pmVdTitleLayout?.tvDescription?.let {
                    // The literal is used when accentFontColor is null.
                    m_2.s(
                        it, uiConfig.accentFontColor ?: "#ff8b00")
                }

                // Color.parseColor throws IllegalArgumentException on a string it cannot parse;
                // only null or blank values are skipped here.
                if (uiConfig.backgroundColor.isNullOrBlank().not()) {
                    binding?.cdParent?.setBackgroundColor(
                        Color.parseColor(uiConfig.backgroundColor))
                }

                binding?.pmVdLegitimeInterestTv?.let { m_2.v(it, uiConfig.paragraphFontColor) }
                binding?.pmVdNameTv?.let { m_2.v(it, uiConfig.paragraphFontColor) }
                binding?.pmVdVendorConsentTv?.let { m_2.v(it, uiConfig.paragraphFontColor) }
                // The drawable name passed to m_2.m depends on the result of m_2.l for the current
                // context.
                binding?.pmVdNameTv?.let {
                    m_2.m(
                        it, if (m_2.l(requireContext())) "arrow_left_white" else "arrow_left")
                }

                // The first compound drawable is the left one; it is tinted only when present and
                // when paragraphFontColor is not blank.
                binding?.pmVdNameTv?.let { textView ->
                    textView.compoundDrawables.firstOrNull()?.let { drawable ->
                        uiConfig.paragraphFontColor?.takeIf { it.isNotBlank() }?.let { color ->
                            DrawableCompat.wrap(drawable).setTint(Color.parseColor(color))
                        }
                    }
                }

                binding?.pmVdIabLayout?.tvIabExplanation?.let {
                    m_2.v(
                        it, uiConfig.paragraphFontColor)
                }

                binding?.tvVdDisclosureExpandableTitle?.tvTxt?.let {
                    m_2.v(
                        it, uiConfig.paragraphFontColor)
                }

                // All four expandable headers start with the down arrow; the toggle methods switch
                // between this and the up arrow.
                binding?.tvVdDisclosureExpandableTitle?.tvTxt?.let {
                    m_2.e(
                        ContextCompat.getDrawable(
                            requireContext(), R.drawable.lr_privacy_manager_ic_arrow_down_white
                        ), it, ConsentRules.uiConfig?.accentFontColor)
                }

                binding?.pmVdFirstExpandableTitle?.tvTxt?.let {
                    m_2.v(
                        it, uiConfig.paragraphFontColor)
                }

                binding?.pmVdFirstExpandableTitle?.tvTxt?.let {
                    m_2.e(
                        ContextCompat.getDrawable(
                            requireContext(), R.drawable.lr_privacy_manager_ic_arrow_down_white
                        ), it, ConsentRules.uiConfig?.accentFontColor)
                }

                binding?.pmVdSecondExpandableTitle?.tvTxt?.let {
                    m_2.v(
                        it, uiConfig.paragraphFontColor)
                }

                binding?.pmVdSecondExpandableTitle?.tvTxt?.let {
                    m_2.e(
                        ContextCompat.getDrawable(
                            requireContext(), R.drawable.lr_privacy_manager_ic_arrow_down_white
                        ), it, ConsentRules.uiConfig?.accentFontColor)
                }

                binding?.pmVdThirdExpandableTitle?.tvTxt?.let {
                    m_2.v(
                        it, uiConfig.paragraphFontColor)
                }

                binding?.pmVdThirdExpandableTitle?.tvTxt?.let {
                    m_2.e(
                        ContextCompat.getDrawable(
                            requireContext(), R.drawable.lr_privacy_manager_ic_arrow_down_white
                        ), it, ConsentRules.uiConfig?.accentFontColor)
                }

                binding?.tvVdDisclosureEmptyListMessage?.let {
                    m_2.v(
                        it, uiConfig.paragraphFontColor)
                }

                binding?.pmVdViewPrivacyPolicyLink?.let {
                    m_2.v(
                        it, ConsentRules.uiConfig?.accentFontColor)
                }
                binding?.dividerView?.let {
                    m_2.o(
                        it, ConsentRules.uiConfig?.accentFontColor)
                }
            }

            ConsentRules.langLocalization?.let { localization ->
                binding?.pmVdIabLayout?.tvIabExplanation?.let {
                    // The explanation goes through the star_at_start format, with an empty string
                    // when missing.
                    it.text = getString(R.string.star_at_start, localization.iabExplanation ?: "")
                }

                binding?.tvVdDisclosureExpandableTitle?.tvTxt?.text =
                    localization.deviceStorageDisclosure ?: ""
                binding?.tvVdDisclosureExpandableTitle?.tvTxt?.contentDescription =
                    localization.accessibilityDeviceStorageDisclosure ?: ""

                // The same alwaysOn text serves both the consent and the leg-int always-on labels.
                binding?.tvPurposeAlwaysOn?.text = localization.alwaysOn
                binding?.tvPurposeAlwaysOn?.contentDescription = localization.alwaysOn

                binding?.tvLegIntAlwaysOn?.text = localization.alwaysOn
                binding?.tvLegIntAlwaysOn?.contentDescription = localization.alwaysOn

                binding?.pmVdFirstExpandableTitle?.tvTxt?.text =
                    localization.vendorDetailsRequiringConsentFor ?: ""
                binding?.pmVdFirstExpandableTitle?.tvTxt?.contentDescription =
                    localization.accessibilityPurposesConsent ?: ""

                binding?.pmVdSecondExpandableTitle?.tvTxt?.text =
                    localization.vendorDetailsClaimingLegitimateInterestFor ?: ""
                binding?.pmVdSecondExpandableTitle?.tvTxt?.contentDescription =
                    localization.accessibilityPurposesLI ?: ""

                binding?.pmVdThirdExpandableTitle?.tvTxt?.text =
                    localization.vendorDetailsSupportingFeature ?: ""
                binding?.pmVdThirdExpandableTitle?.tvTxt?.contentDescription =
                    localization.accessibilityVendorFeatures ?: ""

                binding?.pmVdVendorConsentTv?.text = localization.consent ?: ""
                binding?.pmVdLegitimeInterestTv?.text = localization.legitimateInterest ?: ""

                binding?.pmVdViewPrivacyPolicyLink?.let {
                    m_2.x(it, localization.viewPrivacyPolicy)
                }

                binding?.pmVdViewPrivacyPolicyLink?.contentDescription =
                    localization.accessibilityPrivacyPolicy ?: ""

                binding?.svVendorConsent?.contentDescription =
                    localization.accessibilityBooleanConsent ?: ""
                binding?.svVendorLegitimateInterest?.contentDescription =
                    localization.accessibilityBooleanLI ?: ""

                binding?.tvVdDisclosureEmptyListMessage?.text = localization.deviceStorageDisclosureNote ?: ""
            }

            // Titles and headers get the bold font, the privacy policy link the semi-bold one, and
            // all other texts the regular one.
            ConsentRules.configuration?.uiConfig?.globalUiConfig?.let { globalUi ->
                binding?.pmVdTitleLayout?.tvTitle?.let {
                    m_2.p(
                        it, globalUi.androidCustomFont?.androidBoldFontName)
                }
                binding?.pmVdTitleLayout?.tvDescription?.let {
                    m_2.p(
                        it, globalUi.androidCustomFont?.androidRegularFontName)
                }

                binding?.pmVdNameTv?.let {
                    m_2.p(
                        it, globalUi.androidCustomFont?.androidBoldFontName)
                }

                binding?.pmVdViewPrivacyPolicyLink?.let {
                    m_2.p(
                        it, globalUi.androidCustomFont?.androidSemiBoldFontName)
                }

                binding?.pmVdVendorConsentTv?.let {
                    m_2.p(
                        it, globalUi.androidCustomFont?.androidRegularFontName)
                }
                binding?.pmVdLegitimeInterestTv?.let {
                    m_2.p(
                        it, globalUi.androidCustomFont?.androidRegularFontName)
                }

                binding?.pmVdFirstExpandableTitle?.tvTxt?.let {
                    m_2.p(
                        it, globalUi.androidCustomFont?.androidBoldFontName)
                }
                binding?.pmVdSecondExpandableTitle?.tvTxt?.let {
                    m_2.p(
                        it, globalUi.androidCustomFont?.androidBoldFontName)
                }
                binding?.pmVdThirdExpandableTitle?.tvTxt?.let {
                    m_2.p(
                        it, globalUi.androidCustomFont?.androidBoldFontName)
                }

                binding?.tvVdDisclosureExpandableTitle?.tvTxt?.let {
                    m_2.p(
                        it, globalUi.androidCustomFont?.androidBoldFontName)
                }

                binding?.pmVdIabLayout?.tvIabExplanation?.let {
                    m_2.p(
                        it, globalUi.androidCustomFont?.androidRegularFontName)
                }

                binding?.tvPurposeAlwaysOn?.let {
                    m_2.p(
                        it, globalUi.androidCustomFont?.androidRegularFontName)
                }

                binding?.tvLegIntAlwaysOn?.let {
                    m_2.p(
                        it, globalUi.androidCustomFont?.androidRegularFontName)
                }

                binding?.tvVdDisclosureDesc?.let {
                    m_2.p(
                        it, globalUi.androidCustomFont?.androidRegularFontName)
                }

                binding?.tvVdDisclosureEmptyListMessage?.let {
                    m_2.p(
                        it, globalUi.androidCustomFont?.androidRegularFontName)
                }
            }

            // Tints the disclosure progress bar with the accent color when it is not blank.
            ConsentRules.uiConfig?.let {
                binding?.pbDisclosure?.indeterminateDrawable?.let { drawable ->
                    it.accentFontColor?.takeIf { it.isNotBlank() }?.let { color ->
                        DrawableCompat.wrap(drawable).setTint(Color.parseColor(color))
                    }
                }
            }
        }
    }

    /**
     * Non-custom names go through the asterisk format string; custom names are shown as given. The
     * name view doubles as the back control, so its content description is the back accessibility
     * text. Each call replaces the policy link's click listener with one for the given URL, which
     * may be null.
     */
    private fun setNameAndPolicy(vendorName: String, isCustom: Boolean, policyUrl: String?) {
        binding?.pmVdNameTv?.text = if (isCustom) vendorName else getString(R.string.asterisk, vendorName)
        binding?.pmVdNameTv?.contentDescription =
            ConsentRules.langLocalization?.accessibilityBack ?: ""

        binding?.pmVdViewPrivacyPolicyLink?.setOnClickListener {
            openPrivacyPolicy(policyUrl)
        }
    }

    /**
     * The URL goes to WebViewScreen under the privacy_url extra; openWebPage uses the
     * introductions_url extra instead.
     */
    fun openPrivacyPolicy(policyUrl: String?) {
        Intent(activity, WebViewScreen::class.java).apply {
            putExtra("privacy_url", policyUrl)
            startActivity(this)
        }
    }

    private fun openWebPage(url: String) {
        Intent(requireActivity(), WebViewScreen::class.java).apply {
            putExtra("introductions_url", url)
            startActivity(this)
        }
    }

    /**
     * An empty list hides both the header and the consent label.
     */
    private fun setFirstAdapterData() {
        binding?.pmVdFirstExpandableTitle?.fyParent?.visibility = if (firstList.isEmpty()) View.GONE else View.VISIBLE
        binding?.pmVdVendorConsentTv?.visibility = if (firstList.isEmpty()) View.GONE else View.VISIBLE
        firstAdapter?.setCategories(firstList)
    }

    /**
     * Same rule for the leg-int label and the second header; the recycler itself keeps its own
     * visibility.
     */
    private fun setSecondAdapterData() {
        if (secondList.isEmpty()) {
            binding?.pmVdLegitimeInterestTv?.visibility = View.GONE
            binding?.pmVdSecondExpandableTitle?.fyParent?.visibility = View.GONE
        } else {
            binding?.pmVdLegitimeInterestTv?.visibility = View.VISIBLE
            binding?.pmVdSecondExpandableTitle?.fyParent?.visibility = View.VISIBLE
        }

        secondAdapter?.setCategories(secondList)
    }

    /**
     * Only the header is hidden for an empty list; this group has no label of its own.
     */
    private fun setThirdAdapterData() {
        binding?.pmVdThirdExpandableTitle?.fyParent?.visibility =
            if (thirdList.isEmpty()) View.GONE else View.VISIBLE
        thirdAdapter?.setCategories(thirdList)
    }

    /**
     * Sets all four disclosure views to one visibility; both callers here pass View.GONE.
     */
    private fun toggleDisclosure(visibility: Int) {
        binding?.rvVdDisclosure?.visibility = visibility
        binding?.tvVdDisclosureExpandableTitle?.fyParent?.visibility = visibility
        binding?.tvVdDisclosureDesc?.visibility = visibility
        binding?.tvVdDisclosureEmptyListMessage?.visibility = visibility
    }

    /**
     * Shows the disclosure header only when the vendor has a non-blank disclosure URL, starts
     * collapsed and marks the data as not loaded before asking the vendor for its disclosures.
     */
    private fun setDisclosureData(vendorObj: Vendor) {
        binding?.tvVdDisclosureExpandableTitle?.fyParent?.visibility =
            if (vendorObj.deviceStorageDisclosureUrl.isNullOrBlank()) View.GONE else View.VISIBLE

        binding?.rvVdDisclosure?.visibility = View.GONE
        binding?.tvVdDisclosureEmptyListMessage?.visibility = View.GONE
        disclosureLoaded = false

        vendorObj.getDisclosures(object : LRVendorDisclosuresCallback {
            // A visible progress bar is taken as a pending expand request: the callback hides it
            // and flips the list, or the empty message for an empty result, to finish that expand.
            // Otherwise the data is only stored and the section stays collapsed. Example: a tap
            // before loading shows the bar; three disclosures then arrive, the bar goes and the
            // list turns from GONE to VISIBLE.
            override fun invoke(disclosures: List<Disclosure>) {
                disclosureLoaded = true
                disclosuresList = disclosures

                if (disclosures.isNotEmpty()) {
                    if (binding?.pbDisclosure?.visibility == View.VISIBLE) {
                        binding?.pbDisclosure?.visibility = View.GONE

                        binding?.rvVdDisclosure?.visibility =
                            if (binding?.rvVdDisclosure?.visibility == View.VISIBLE) View.GONE else View.VISIBLE

                        binding?.tvVdDisclosureEmptyListMessage?.visibility = View.GONE
                    }

                    // The adapter receives the list even when the section stays collapsed, so a
                    // later toggle shows current rows.
                    disclosureAdapter?.setDisclosures(disclosures)
                    disclosureAdapter?.notifyDataSetChanged()
                } else {
                    if (binding?.pbDisclosure?.visibility == View.VISIBLE) {
                        binding?.pbDisclosure?.visibility = View.GONE

                        binding?.tvVdDisclosureEmptyListMessage?.visibility =
                            if (binding?.tvVdDisclosureEmptyListMessage?.visibility == View.VISIBLE) View.GONE else View.VISIBLE

                        binding?.rvVdDisclosure?.visibility = View.GONE
                    }
                }
            }
        })
    }

    /**
     * Builds the storage description text. A max age above zero adds a line with the localized
     * label and the duration formatted for ConsentRules.getLanguage; a true cookieRefresh adds
     * another line. The prefix is then picked from the two access flags, and any other
     * combination, including either flag null, yields empty text. Example: usesCookies true,
     * usesNonCookieAccess false, max age 86400 give the usesNonCookieAccessFalse text, a space, a
     * newline, the max age label and the formatted span ending in a period.
     */
    private fun setDisclosureDescription(
        vendor: Vendor?, localization: LangLocalization
    ) {
        val locale = Locale.forLanguageTag(ConsentRules.getLanguage())

        var disclosureInfo = ""
        val disclosure1 = vendor?.cookieMaxAgeSeconds ?: 0L
        if (disclosure1 > 0L) disclosureInfo = "${disclosureInfo}\n${localization.cookieMaxAgeSeconds} ${
            TimeSpanFormatter.formatDuration(TimeSpanFormatter(locale), disclosure1)
        }."

        if (vendor?.cookieRefresh != null) if (vendor.cookieRefresh == true) disclosureInfo =
            "${disclosureInfo}\n${localization.deviceStorageCookieRefresh}"

        disclosureInfo = when {
            vendor?.usesCookies == false && vendor.usesNonCookieAccess == true -> {
                "${localization.usesNonCookieAccessTrue} $disclosureInfo"
            }

            vendor?.usesCookies == true && vendor.usesNonCookieAccess == true -> {
                "${localization.usesCookieAccessTrue} $disclosureInfo"
            }

            vendor?.usesCookies == true && vendor.usesNonCookieAccess == false -> {
                "${localization.usesNonCookieAccessFalse} $disclosureInfo"
            }

            else -> ""
        }

        binding?.tvVdDisclosureDesc?.text = disclosureInfo
        // The view is hidden only when both flags are false; with a null flag it stays visible
        // with empty text.
        binding?.tvVdDisclosureDesc?.visibility =
            if (vendor?.usesCookies == false && vendor.usesNonCookieAccess == false) View.GONE else View.VISIBLE
    }

    /**
     * Expands or collapses the disclosure list. Before the data has arrived it only shows the
     * progress bar and leaves the expand to the disclosure callback; afterwards it hides the bar
     * and flips either the empty message or the list, depending on whether any disclosures came
     * back, keeping the other one hidden.
     */
    fun toggleDisclosureList() {
        if (disclosureLoaded) {
            binding?.pbDisclosure?.visibility = View.GONE

            if (disclosuresList.isNullOrEmpty()) {
                binding?.tvVdDisclosureEmptyListMessage?.visibility =
                    if (binding?.tvVdDisclosureEmptyListMessage?.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                binding?.rvVdDisclosure?.visibility = View.GONE
            } else {
                binding?.rvVdDisclosure?.visibility =
                    if (binding?.rvVdDisclosure?.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                binding?.tvVdDisclosureEmptyListMessage?.visibility = View.GONE
            }

            // The arrow points down only while both the list and the empty message are hidden
            if (binding?.tvVdDisclosureEmptyListMessage?.visibility == View.GONE &&
                binding?.rvVdDisclosure?.visibility == View.GONE
            ) {
                binding?.tvVdDisclosureExpandableTitle?.tvTxt?.let {
                    m_2.e(
                        ContextCompat.getDrawable(
                            requireContext(), R.drawable.lr_privacy_manager_ic_arrow_down_white
                        ), it, ConsentRules.uiConfig?.accentFontColor)
                }
            } else {
                binding?.tvVdDisclosureExpandableTitle?.tvTxt?.let {
                    m_2.e(
                        ContextCompat.getDrawable(
                            requireContext(), R.drawable.lr_privacy_manager_ic_arrow_up
                        ), it, ConsentRules.uiConfig?.accentFontColor)
                }
            }
        } else {
            binding?.pbDisclosure?.visibility = View.VISIBLE
        }
    }

    /**
     * Flips the first list's recycler between shown and hidden and sets the header arrow to match:
     * down when hidden, up when shown. A recycler in any state other than VISIBLE, such as
     * INVISIBLE, counts as hidden and gets shown.
     */
    private fun toggleFirstList() {
        if (binding?.pmVdFirstRv?.visibility == View.VISIBLE) {
            binding?.pmVdFirstRv?.visibility = View.GONE
            binding?.pmVdFirstExpandableTitle?.tvTxt?.let {
                m_2.e(
                    ContextCompat.getDrawable(
                        requireContext(), R.drawable.lr_privacy_manager_ic_arrow_down_white
                    ), it, ConsentRules.uiConfig?.accentFontColor)
            }
        } else {
            binding?.pmVdFirstRv?.visibility = View.VISIBLE
            binding?.pmVdFirstExpandableTitle?.tvTxt?.let {
                m_2.e(
                    ContextCompat.getDrawable(
                        requireContext(), R.drawable.lr_privacy_manager_ic_arrow_up
                    ), it, ConsentRules.uiConfig?.accentFontColor)
            }
        }
    }

    /**
     * Same behavior as toggleFirstList, for the second list and its header.
     */
    fun toggleSecondList() {
        if (binding?.pmVdSecondRv?.visibility == View.VISIBLE) {
            binding?.pmVdSecondRv?.visibility = View.GONE
            binding?.pmVdSecondExpandableTitle?.tvTxt?.let {
                m_2.e(
                    ContextCompat.getDrawable(
                        requireContext(), R.drawable.lr_privacy_manager_ic_arrow_down_white
                    ), it, ConsentRules.uiConfig?.accentFontColor)
            }
        } else {
            binding?.pmVdSecondRv?.visibility = View.VISIBLE
            binding?.pmVdSecondExpandableTitle?.tvTxt?.let {
                m_2.e(
                    ContextCompat.getDrawable(
                        requireContext(), R.drawable.lr_privacy_manager_ic_arrow_up
                    ), it, ConsentRules.uiConfig?.accentFontColor)
            }
        }
    }

    /**
     * Same behavior as toggleFirstList, for the third list and its header.
     */
    fun toggleThirdList() {
        if (binding?.pmVdThirdRv?.visibility == View.VISIBLE) {
            binding?.pmVdThirdRv?.visibility = View.GONE
            binding?.pmVdThirdExpandableTitle?.tvTxt?.let {
                m_2.e(
                    ContextCompat.getDrawable(
                        requireContext(), R.drawable.lr_privacy_manager_ic_arrow_down_white
                    ), it, ConsentRules.uiConfig?.accentFontColor)
            }
        } else {
            binding?.pmVdThirdRv?.visibility = View.VISIBLE
            binding?.pmVdThirdExpandableTitle?.tvTxt?.let {
                m_2.e(
                    ContextCompat.getDrawable(
                        requireContext(), R.drawable.lr_privacy_manager_ic_arrow_up
                    ), it, ConsentRules.uiConfig?.accentFontColor)
            }
        }
    }

    /**
     * Forwards to the activity's back handling; does nothing when the fragment is detached.
     */
    override fun onBackClick() {
        activity?.onBackPressed()
    }
}
