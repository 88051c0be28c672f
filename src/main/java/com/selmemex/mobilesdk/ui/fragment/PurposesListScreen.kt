/*
 * Builds the purposes-and-features consent screen from ConsentRules and keeps per-type selected id
 * lists in step with its switches. On every resume it restyles and relabels the view, creates two
 * SwitchGroupAdapter instances over the two backing lists, and then rebuilds those lists from
 * ConsentRules.vendorList. Switch taps, the consent-all control and name taps come back through
 * callbacks. These flip a category, update the id list for its type, widen ConsentRules vendor
 * sets when an id is newly accepted, and recompute the consent-all label. Links in the description
 * either open WebViewScreen or ask ParentHomeScreen for its deny-all dialog.
 */
package com.selmemex.mobilesdk.ui.fragment

import app.privacy.adapter.SwitchGroupAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.room.m_2
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.Feature
import com.selmemex.mobilesdk.model.Purpose
import com.selmemex.mobilesdk.model.SpecialFeature
import com.selmemex.mobilesdk.model.SpecialPurpose
import com.selmemex.mobilesdk.model.SwitchCategory
import com.selmemex.mobilesdk.ui.activity.ParentHomeScreen
import com.selmemex.mobilesdk.ui.activity.WebViewScreen
import app.consent.config.ConsentRules
import app.privacy.ui.PurposesListBinding
import kotlin.jvm.internal.n_2
import privacy.consent.LinkContentType
import app.util2.LinkClickListener

/**
 * Lists one screen of switches in two groups: purposes (types 96 and 97) and features (types 99
 * and 100). Every toggle also updates the id list that n_2.selectedIdsOfType returns for the category's type.
 */
class PurposesListScreen : Fragment(), SwitchGroupAdapter.SwitchItemListener, LinkClickListener {

    /**
     * Both adapters are rebuilt on each onResume and nulled in onDestroyView, so every use goes
     * through a safe call and is skipped while no view exists.
     */
    private var purposeAdapter: SwitchGroupAdapter? = null
    private var featuresAdapter: SwitchGroupAdapter? = null

    /**
     * These backing lists belong to this fragment and reach the adapters through setCategories.
     * Switch callbacks index them by adapter position, so their order must match what the adapters
     * show.
     */
    private val purposeList = mutableListOf<SwitchCategory>()
    private val featuresList = mutableListOf<SwitchCategory>()

    /**
     * Tracks whether the consent-all control currently means revoke. The click handler flips it,
     * but setLabelText reassigns it from ConsentRules right afterwards.
     */
    private var isSwitchOn = false

    private var _binding: PurposesListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException from the !! operator.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PurposesListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding and adapters here lets the view hierarchy be released while the
        // fragment instance itself lives on.
        _binding = null
        featuresAdapter = null
        purposeAdapter = null
    }

    override fun onResume() {
        super.onResume()
        // Order matters: styling and text come first, then setupUi attaches fresh adapters to the
        // RecyclerViews. Only then does setAdapterData refill the lists, so the adapters created
        // here are the ones that receive the rebuilt data.
        applyVariables()
        setupUi()
        setAdapterData()
    }

    private fun applyVariables() {
        // Runs only while attached to a context. Each of the three config blocks is skipped on its
        // own when its ConsentRules value is null, leaving the layout defaults.
        context?.let {
            ConsentRules.uiConfig?.run {
                m_2.v(binding.pmPlTitleLayout.pmTitleTv, tabTitleFontColor)
                m_2.o(binding.pmPlParentLayout, backgroundColor)
                binding.pmPlTitleLayout.pmTitleDescTv.run {
                    m_2.v(this, paragraphFontColor)
                    // When no accent color is configured, a fixed hex color string is passed
                    // instead.
                    m_2.s(this, accentFontColor ?: "#ff8b00")
                }
                m_2.v(binding.pmPlIabLayout.pmPurposeExplanationText, paragraphFontColor)
                m_2.i(binding.pmPlConsentAllTv, accentFontColor)

                m_2.v(binding.pmPlFirstLabel, tabTitleFontColor)
                m_2.v(binding.pmPlSecondLabel, tabTitleFontColor)
            }
            ConsentRules.langLocalization?.run {
                binding.pmPlFirstLabel.text = purposes
                binding.pmPlSecondLabel.text = features

                binding.pmPlTitleLayout.pmTitleTv.text = purposesTitle
                binding.pmPlTitleLayout.pmTitleDescTv.run {
                    // Description and note are joined with an HTML line break, and links in that
                    // text are routed to onLinkClick below.
                    setHTMLText("$purposesTabDescription<br>$purposesTabNote")
                    setLinkClickListener(this@PurposesListScreen)
                }
                binding.pmPlIabLayout.pmPurposeExplanationText.text =
                    getString(R.string.star_at_start, iabExplanation)
            }
            ConsentRules.configuration?.uiConfig?.globalUiConfig?.run {
                m_2.p(binding.pmPlTitleLayout.pmTitleTv, androidCustomFont?.androidBoldFontName)
                m_2.p(binding.pmPlTitleLayout.pmTitleDescTv, androidCustomFont?.androidRegularFontName)
                m_2.p(binding.pmPlFirstLabel, androidCustomFont?.androidBoldFontName)
                m_2.p(binding.pmPlConsentAllTv, androidCustomFont?.androidSemiBoldFontName)
                m_2.p(binding.pmPlSecondLabel, androidCustomFont?.androidBoldFontName)
                m_2.p(binding.pmPlIabLayout.pmPurposeExplanationText, androidCustomFont?.androidRegularFontName)
            }
        }
    }

    private fun setupUi() {
        context?.let {
            ConsentRules.uiConfig.let {
                // Both adapters get this fragment as listener and the same paragraph color and
                // fonts. When uiConfig is null, the color argument is null too.
                purposeAdapter =
                    SwitchGroupAdapter(
                        this,
                        it?.paragraphFontColor,
                        true,
                        ConsentRules.configuration?.uiConfig?.globalUiConfig?.androidCustomFont?.androidBoldFontName
                            ?: "",
                        ConsentRules.configuration?.uiConfig?.globalUiConfig?.androidCustomFont?.androidRegularFontName
                            ?: ""
                    )
                binding.pmPlFirstRv.adapter = purposeAdapter
                binding.pmPlFirstRv.setHasFixedSize(false)
                binding.pmPlFirstRv.isNestedScrollingEnabled = false
                // At this point the lists still hold whatever the previous resume built, or
                // nothing on first display; setAdapterData replaces them right after.
                purposeAdapter?.setCategories(purposeList)

                featuresAdapter =
                    SwitchGroupAdapter(
                        this,
                        it?.paragraphFontColor,
                        true,
                        ConsentRules.configuration?.uiConfig?.globalUiConfig?.androidCustomFont?.androidBoldFontName
                            ?: "",
                        ConsentRules.configuration?.uiConfig?.globalUiConfig?.androidCustomFont?.androidRegularFontName
                            ?: ""
                    )
                binding.pmPlSecondRv.adapter = featuresAdapter
                binding.pmPlSecondRv.setHasFixedSize(false)
                binding.pmPlSecondRv.isNestedScrollingEnabled = false
                featuresAdapter?.setCategories(featuresList)

                setLabelText()

                // Consent-all sets every purpose and feature switch to the new state, adding or
                // removing its id in the list for its type. Ids already in the wanted state are
                // left alone, and vendor updates run only for ids newly added.
                binding.pmPlConsentAllTv.setOnClickListener {
                    isSwitchOn = !isSwitchOn
                    purposeList.forEach { switchCategory ->
                        switchCategory.isTurned = isSwitchOn
                        if (switchCategory.isTurned) {
                            // Example: turning all on for a type 96 purpose with id 3 adds 3 and
                            // then records every vendor listing purpose 3. If 3 is already in the
                            // list, neither the add nor the vendor update happens.
                            if (!n_2.selectedIdsOfType(switchCategory.type).contains(switchCategory.id)) {
                                n_2.selectedIdsOfType(switchCategory.type).add(switchCategory.id)
                                updateVendorsOnPurposeAccepted(switchCategory.id, switchCategory.type)
                            }
                        } else {
                            if (n_2.selectedIdsOfType(switchCategory.type).contains(switchCategory.id)) {
                                n_2.selectedIdsOfType(switchCategory.type).remove(switchCategory.id)
                            }
                        }
                    }
                    featuresList.forEach { switchCategory ->
                        switchCategory.isTurned = isSwitchOn
                        if (switchCategory.isTurned) {
                            if (!n_2.selectedIdsOfType(switchCategory.type).contains(switchCategory.id)) {
                                n_2.selectedIdsOfType(switchCategory.type).add(switchCategory.id)
                                updateVendorsOnPurposeAccepted(switchCategory.id, switchCategory.type)
                            }
                        } else {
                            if (n_2.selectedIdsOfType(switchCategory.type).contains(switchCategory.id)) {
                                n_2.selectedIdsOfType(switchCategory.type).remove(switchCategory.id)
                            }
                        }
                    }
                    // Re-sending the same list objects refreshes the rows after the in-place
                    // isTurned changes.
                    purposeAdapter?.setCategories(purposeList)
                    featuresAdapter?.setCategories(featuresList)
                    // The label is recomputed from ConsentRules, not from isSwitchOn as just
                    // flipped, so the text reflects whatever those collections now hold.
                    setLabelText()
                }
            }
        }
    }

    private fun setLabelText() {
        // Purposes in categoryList that are also present in vendorIds count as granted.
        val legIntDisclosedPurposes =
            ConsentRules.categoryList.filter { ConsentRules.vendorIds.contains(it) }
        // Collects special feature ids from the vendor list, with repeats dropped, that appear in
        // legIntPurposeIds. If vendorList is null this is null, and the later comparison then
        // compares null with null, which is true.
        val disclosedLegIntSpecialFeatureIds =
            ConsentRules.vendorList?.specialFeaturesList?.map { it.id }?.distinct()
                ?.filter { ConsentRules.legIntPurposeIds.contains(it) }

        // Counts the purposes that must be granted for "all" to hold. Example: categoryList [1, 2,
        // 3], purposeOneTreatment on and 1 not granted gives 3 - 1 = 2. If restrictedPurposeIds
        // then holds 3 and 3 is not granted, the loop below lowers the count to 1.
        var purposesAcceptedSize =
            if (ConsentRules.configuration?.consentDataConfig?.purposeOneTreatment == true && ConsentRules.categoryList.contains(1) && !legIntDisclosedPurposes.contains(
                    1
                )
            )
                ConsentRules.categoryList.size - 1
            else ConsentRules.categoryList.size
        // Restricted purposes that are not yet accepted are left out of the count
        ConsentRules.restrictedPurposeIds.forEach {
            if (ConsentRules.categoryList.contains(it) && !legIntDisclosedPurposes.contains(it)) {
                purposesAcceptedSize--
            }
        }

        // All counts as granted only when the granted purpose count equals that target and every
        // special feature is in legIntPurposeIds. Continuing the example, vendorIds holding only 2
        // gives 1 == 1, so the label shows the revoke text.
        isSwitchOn =
            legIntDisclosedPurposes.size == purposesAcceptedSize && disclosedLegIntSpecialFeatureIds?.size == ConsentRules.vendorList?.specialFeaturesList?.size

        // Passes the revoke text when all are granted and the give text otherwise; either may be
        // null if no localization is loaded.
        m_2.x(
            binding.pmPlConsentAllTv,
            if (isSwitchOn) ConsentRules.langLocalization?.revokeConsentToAll else ConsentRules.langLocalization?.giveConsentToAll
        )
    }

    private fun setAdapterData() {
        // Does nothing when no vendor list is loaded, so the backing lists keep their earlier
        // contents.
        ConsentRules.vendorList?.run {
            // Keeps only purposes whose id appears in categoryList, noticeList, or the publisher's
            // consent or legitimate-interest purposes.
            val vendorsMatchingPurposes = purposesList?.filter {
                ConsentRules.categoryList.contains(it.id)
                        || ConsentRules.noticeList.contains(it.id)
                        || ConsentRules.publisherConfig?.purposes?.contains(it.id) == true
                        || ConsentRules.publisherConfig?.legIntPurposes?.contains(it.id) == true
            }

            // Clearing each list before refilling keeps repeated resumes from stacking duplicate
            // rows.
            purposeList.clear()
            purposeList.addAll(
                vendorsMatchingPurposes?.run { m_2.c(this) }
                    ?.map { purpose ->
                        val couldBeRestricted = ConsentRules.isPurposeConsentRequired(purpose.id)
                        // A purpose for which isPurposeConsentRequired holds is recorded in
                        // restrictedPurposeIds, which setLabelText uses to shrink its target
                        // count. Its row is shown awaiting consent instead of disabled.
                        if (couldBeRestricted) ConsentRules.restrictedPurposeIds.add(purpose.id)
                        // A type 96 row is on when vendorIds has the id. It is disabled when some
                        // vendor or the publisher lists the purpose, unless consent is required
                        // for it.
                        SwitchCategory(
                            id = purpose.id,
                            name = purpose.getTranslated(ConsentRules.getLanguage()).name,
                            icon = Purpose.Icons.getIconById(purpose.id),
                            isTurned = ConsentRules.vendorIds.contains(purpose.id),
                            toDisable = (ConsentRules.vendorList?.vendorsList?.any { it.purposes?.contains(purpose.id) == true } == true || ConsentRules.publisherConfig?.purposes?.contains(
                                purpose.id
                            ) == true) && !couldBeRestricted,
                            type = 96,
                            awaitingConsent = couldBeRestricted
                        )
                    }
                    ?.toMutableList() ?: ArrayList())

            // Special purposes become type 97 rows. They are on when legIntPurposeIds has the id,
            // never disabled, and awaiting consent when the publisher's lockedPurposes lists them.
            purposeList.addAll(this.specialPurposesList?.map { purpose ->
                SwitchCategory(
                    id = purpose.id,
                    name = purpose.getTranslated(ConsentRules.getLanguage()).name,
                    icon = SpecialPurpose.Icons.getIconById(purpose.id),
                    isTurned = ConsentRules.legIntPurposeIds.contains(purpose.id),
                    toDisable = false,
                    type = 97,
                    awaitingConsent =
                    ConsentRules.publisherConfig?.lockedPurposes?.contains(purpose.id) == true
                )
            }?.toMutableList() ?: ArrayList())
            purposeAdapter?.setCategories(purposeList)

            // Inside run, a bare featuresList names the vendor list's property, so the fragment's
            // own list needs the qualified this@PurposesListScreen.
            this@PurposesListScreen.featuresList.clear()
            // Ordinary features become type 99 rows that always start off and stay enabled; no
            // ConsentRules set is read for them.
            this@PurposesListScreen.featuresList.addAll(
                this.featuresList?.map { feature ->
                    SwitchCategory(
                        id = feature.id,
                        name = feature.getTranslated(ConsentRules.getLanguage()).name,
                        icon = Feature.Icons.getIconById(feature.id),
                        isTurned = false,
                        toDisable = false,
                        type = 99
                    )

                }?.toMutableList() ?: ArrayList())

            // Special features become type 100 rows, on when legIntPurposeIds has the id and
            // always disabled.
            this@PurposesListScreen.featuresList.addAll(this.specialFeaturesList?.map { feature ->
                SwitchCategory(
                    id = feature.id,
                    name = feature.getTranslated(ConsentRules.getLanguage()).name,
                    icon = SpecialFeature.Icons.getIconById(feature.id),
                    isTurned = ConsentRules.legIntPurposeIds.contains(feature.id),
                    toDisable = true,
                    type = 100
                )
            }?.toMutableList() ?: ArrayList())
            featuresAdapter?.setCategories(this@PurposesListScreen.featuresList)
        }
    }

    override fun onItemNameClicked(pos: Int, type: Int, id: Int) {
        // The destination reads these keys: the row position, the category type under "listOf",
        // and the id.
        val bundle = bundleOf(
            "position" to pos,
            "listOf" to type,
            "purposeId" to id
        )
        Navigation.findNavController(requireActivity(), R.id.lrNavigationHostFragment)
            .navigate(R.id.action_to_purposeDetailsScreen, bundle)
    }

    override fun onSwitchItemClicked(pos: Int, type: Int, id: Int) {
        // The type argument only picks the list, and pos must be a valid index into it. Any other
        // type returns before anything changes.
        val switchCategory = when (type) {
            96, 97 -> {
                // The row is flipped in place and only its position is redrawn.
                purposeList[pos].also {
                    it.isTurned = !it.isTurned
                    purposeAdapter?.notifyItemChanged(pos)
                }
            }
            99, 100 -> {
                featuresList[pos].also {
                    it.isTurned = !it.isTurned
                    featuresAdapter?.notifyItemChanged(pos)
                }
            }
            else -> return
        }

        // Keep the id list of the category's type in line with its switch
        if (switchCategory.isTurned) {
            if (!n_2.selectedIdsOfType(switchCategory.type).contains(switchCategory.id)) {
                n_2.selectedIdsOfType(switchCategory.type).add(switchCategory.id)
                updateVendorsOnPurposeAccepted(switchCategory.id, switchCategory.type)
            }
        } else {
            if (n_2.selectedIdsOfType(switchCategory.type).contains(switchCategory.id)) {
                n_2.selectedIdsOfType(switchCategory.type).remove(switchCategory.id)
            }
        }
        // A single switch can complete or break the all-granted state, so the consent-all label is
        // recomputed after each tap.
        setLabelText()
    }

    override fun onLinkClick(content: String, contentType: LinkContentType) {
        when (contentType) {
            LinkContentType.WEB_PAGE -> {
                // The link content is passed as the page to load under the "introductions_url"
                // extra.
                Intent(requireActivity(), WebViewScreen::class.java).apply {
                    putExtra("introductions_url", content)
                    startActivity(this)
                }
            }

            // Acts only when the host activity is a ParentHomeScreen; other link types fall
            // through to the empty branch and are ignored.
            LinkContentType.ACTION_REJECT_ALL -> {
                (requireActivity() as? ParentHomeScreen)?.showDenyAllDialog()
            }

            else -> {}
        }
    }

    /**
     * Widens ConsentRules state after an id is newly selected, keyed by category type; types 97
     * and 99 and any other value change nothing. Callers only call this on add, so nothing here
     * removes entries when a switch is later turned off.
     */
    private fun updateVendorsOnPurposeAccepted(id: Int, type: Int?) {
        when (type) {
            96 -> {
                ConsentRules.vendorList?.run {
                    vendorsList?.filter {
                        it.purposes?.contains(id) == true
                    }
                }?.apply {
                    forEach {
                        // Every vendor whose purposes list contains the id has its vendor id added
                        // to ConsentRules.specialFeatureIds.
                        ConsentRules.specialFeatureIds.add(it.id)
                    }
                }

                // Accepting a publisher purpose also sets ConsentRules.isReady.
                if (ConsentRules.isPublisherPurpose(id)) {
                    ConsentRules.isReady = true
                }
            }

            // Special features work the same way: vendors listing the feature in specialFeatures
            // are added to specialFeatureIds.
            100 -> {
                ConsentRules.vendorList?.run {
                    vendorsList?.filter {
                        it.specialFeatures?.contains(id) == true
                    }
                }?.apply {
                    forEach {
                        ConsentRules.specialFeatureIds.add(it.id)
                    }
                }
            }

            // Nothing in this screen creates type 103. It is reached only if n_2.selectedIdsOfType-backed
            // categories of that type are passed in elsewhere.
            103 -> {
                ConsentRules.vendorList?.run {
                    vendorsList?.filter {
                        it.legIntPurposes?.contains(id) == true
                    }
                }?.apply {
                    forEach {
                        // Vendors with the id among their legIntPurposes go into
                        // flexiblePurposeIds.
                        ConsentRules.flexiblePurposeIds.add(it.id)
                    }
                }

                // A legitimate-interest publisher purpose also sets ConsentRules.sdkEnabled.
                if (ConsentRules.isLegIntPublisherPurpose(id)) {
                    ConsentRules.sdkEnabled = true
                }
            }
        }
    }

}
