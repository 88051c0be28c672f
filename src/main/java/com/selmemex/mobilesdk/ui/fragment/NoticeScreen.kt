/*
 * Builds the consent notice screen as a Fragment from the shared ConsentRules state. onCreateView
 * binds the layout by hand. onViewCreated then calls applyVariables, which styles the title and
 * builds the HTML description, and then setupUi, which builds the list of stack, purpose,
 * special-feature and topic categories and hands it to a PrivacyInfoAdapter. Taps on list items go
 * to onItemClicked, which navigates to the purpose details destination. Links in the description
 * go to onLinkClick, which opens a web page or the deny-all dialog. The binding is only valid
 * between onCreateView and onDestroyView, and both setup methods depend on it.
 */
package com.selmemex.mobilesdk.ui.fragment

import app.privacy.adapter.PrivacyInfoAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.room.m_2
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.Category
import com.selmemex.mobilesdk.model.Description
import com.selmemex.mobilesdk.model.Stack
import com.selmemex.mobilesdk.ui.activity.ParentHomeScreen
import com.selmemex.mobilesdk.ui.activity.WebViewScreen
import app.consent.config.ConsentRules
import app.privacy.ui.ListBinding
import app.privacy.ui.TitleDescBinding
import kotlin.reflect.q_2
import app.util2.LinkClickListener
import privacy.consent.ConsentConfig
import privacy.consent.LinkContentType
import topics.Topics

/**
 * The fragment serves as its own item-click and link listener, and it passes itself twice into the
 * adapter constructor.
 */
class NoticeScreen : Fragment(), PrivacyInfoAdapter.ItemClickListener, LinkClickListener {

    /**
     * Created in setupUi and released in onDestroyView.
     */
    private var adapter: PrivacyInfoAdapter? = null
    /**
     * Backing field for binding; reading binding while this is null throws a NullPointerException,
     * so it must not be used before onCreateView or after onDestroyView.
     */
    private var _binding: ListBinding? = null
    private val binding get() = _binding!!

    /**
     * Appends one stack Category whose stackDetailsList holds the stack's purposes followed by its
     * special features, each filtered through ConsentRules. For example, a stack with purposes [2,
     * 3] where purpose 3 is not visible yields a sublist with only purpose 2. A null stack, or one
     * whose filtered sublist is empty, adds nothing.
     */
    private fun addStackDetailsToList(stack: Stack?, list: MutableList<Category>) {
        // 1. Build sublist
        val subList = if (stack != null) {
            // The language is read once here for the names, but each description reads
            // ConsentRules.getLanguage() again, so both must stay equal for a category to be in one
            // language.
            val language = ConsentRules.getLanguage()

            // Gather purposes
            val purposes = mutableListOf<Category>().apply {
                // A null vendorList or purposesList leaves this list empty. Entries keep the
                // vendor list's order, not the order of ids in the stack.
                ConsentRules.vendorList?.purposesList?.let { vendorPurposes ->
                    val matchingPurposes = vendorPurposes.filter { purpose ->
                        stack.purposes?.contains(purpose.id) == true
                    }
                    matchingPurposes.forEach { purpose ->
                        if (ConsentRules.isPurposeInVendorList(purpose.id) && ConsentRules.isPurposeVisible(
                                purpose
                            )
                        ) {
                            add(
                                Category(
                                    purpose.getTranslated(language).name
                                        ?: "",
                                    iconResource = 0,
                                    arrayListOf(Description(purpose.getTranslated(ConsentRules.getLanguage()).description, "")),
                                    isOIUEnabled = false,
                                    isExpanded = false,
                                    isStack = true
                                )
                            )
                        }
                    }
                }
            }

            // Gather special features
            val specialFeatures = mutableListOf<Category>().apply {
                // Unlike purposes, special features are only checked with isSpecialFeatureInList;
                // no visibility check is applied.
                ConsentRules.vendorList?.specialFeaturesList?.let { vendorSpecialFeatures ->
                    val matchingFeatures = vendorSpecialFeatures.filter { spFeature ->
                        stack.specialFeatures?.contains(spFeature.id) == true
                    }
                    matchingFeatures.forEach { spFeature ->
                        if (ConsentRules.isSpecialFeatureInList(spFeature.id)) {
                            add(
                                Category(
                                    spFeature.getTranslated(language).name
                                        ?: "",
                                    iconResource = 0,
                                    arrayListOf(Description(spFeature.getTranslated(ConsentRules.getLanguage()).description, "")),
                                    isOIUEnabled = false,
                                    isExpanded = false,
                                    isStack = true
                                )
                            )
                        }
                    }
                }
            }

            // Combine and convert to MutableList
            (purposes + specialFeatures).toMutableList()
        } else {
            // Reached when the ordered path cannot find a stack id in the vendor list.
            mutableListOf<Category>()
        }

        // 2. Only add category if subList isn't empty
        if (subList.isNotEmpty()) {
            // The stack's own name and description fall back to an empty string and null
            // respectively when the stack has no translation.
            list.add(
                Category(
                    stack?.getTranslated(ConsentRules.getLanguage())?.name ?: "",
                    iconResource = 0,
                    arrayListOf(Description(stack?.getTranslated(ConsentRules.getLanguage())?.description, "")),
                    isOIUEnabled = false,
                    isExpanded = false,
                    isStack = true,
                    stackDetailsList = subList
                )
            )
        }
    }

    /**
     * Passes the uiConfig colours and the configured font names to the m_2 helpers for the title
     * and description views, then sets the title text and composes the description.
     */
    private fun applyVariables() {
        m_2.o(binding.privacyManagerParentLayout, ConsentRules.uiConfig?.backgroundColor)

        m_2.v(binding.pmHomeTitleLayout.pmTitleTv, ConsentRules.uiConfig?.tabTitleFontColor)
        m_2.v(binding.pmHomeTitleLayout.pmTitleDescTv, ConsentRules.uiConfig?.paragraphFontColor)
        // Link color, with a default accent when none is configured
        m_2.s(binding.pmHomeTitleLayout.pmTitleDescTv, ConsentRules.uiConfig?.accentFontColor ?: "#ff8b00")

        binding.pmHomeTitleLayout.pmTitleTv.text = ConsentRules.langLocalization?.introTitle ?: ""
        // The description is the intro text plus one of the resurfacing texts, chosen by
        // noticeConfig.resurfacingElaboration. For example, "noToggle" gives intro + " " +
        // resurfacingElaborationNoToggle, while a null or unknown mode adds nothing.
        val builder = StringBuilder().apply {
            append(ConsentRules.langLocalization?.introDescription ?: "")
            append(
                when (ConsentRules.configuration?.noticeConfig?.resurfacingElaboration) {
                    "toggle" -> " ${ConsentRules.langLocalization?.resurfacingElaborationMenu}"
                    "noToggle" -> " ${ConsentRules.langLocalization?.resurfacingElaborationNoToggle}"
                    "custom" -> " ${ConsentRules.langLocalization?.customResurfacingElaboration}"
                    else -> ""
                }
            )

            // The disclosure intro is appended after the html_break_point string resource, and
            // only when shouldShowDisclosureIntro allows it.
            val disclosureIntro = ConsentRules.langLocalization?.disclosureIntro ?: ""
            if (shouldShowDisclosureIntro(disclosureIntro)) {
                append(getString(R.string.html_break_point))
                append(disclosureIntro)
            }
        }
        binding.pmHomeTitleLayout.pmTitleDescTv.setHTMLText(builder.toString())
        // Registers this fragment so that links in the description reach onLinkClick.
        binding.pmHomeTitleLayout.pmTitleDescTv.setLinkClickListener(this)

        // Fonts are applied only when globalUiConfig exists; a missing font name is passed as an
        // empty string.
        ConsentRules.configuration?.uiConfig?.globalUiConfig?.let { globalUiConfig ->
            m_2.p(binding.pmHomeTitleLayout.pmTitleTv, globalUiConfig.androidCustomFont?.androidBoldFontName ?: "")
            m_2.p(binding.pmHomeTitleLayout.pmTitleDescTv, globalUiConfig.androidCustomFont?.androidRegularFontName ?: "")
        }
    }

    /**
     * Returns true when there is at least one special feature, more than one purpose, or a single
     * purpose whose id is not 1. For example, purposes [1] with no special features gives false,
     * while purposes [3] gives true.
     */
    private fun doesHaveDetailsOnNoticeScreen(): Boolean {
        val uiConfig = ConsentRules.uiConfig
        return when {
            ConsentRules.vendorList?.specialFeaturesList?.size ?: 0 > 0 -> true
            ConsentRules.vendorList?.purposesList?.size ?: 0 > 1 -> true
            ConsentRules.vendorList?.purposesList?.size == 1 -> ConsentRules.vendorList?.purposesList?.last()?.id != 1
            else -> false
        }
    }

    private fun setupUi() {
        // List to gather categories from stacks / purposes / special features
        val list = mutableListOf<Category>()
        val ctx = requireActivity()
        // Stacks, purposes and special features are listed only when disclosure.hide is explicitly
        // false. A null configuration or a null hide skips them, whereas shouldShowDisclosureIntro
        // only requires hide not to be true.
        val shouldAddStacks = ConsentRules.configuration?.disclosure?.hide == false

        if (shouldAddStacks) {
            // 1. Handle stacks / purposes / special features from vendorList if stacksAndPurposesOrder is absent
            if (ConsentRules.configuration?.disclosure?.stacksAndPurposesOrder.isNullOrEmpty()) {
                // Default path: every vendor stack first, in vendor-list order.
                ConsentRules.vendorList?.stacksList?.forEach { stack ->
                    addStackDetailsToList(stack, list)
                }

                val lang = ConsentRules.getLanguage()

                // Purposes
                val purposesList = mutableListOf<Category>()
                // Ids of purposes claimed by any stack are excluded below, so those purposes are
                // not listed again on their own.
                val stacksUsingPurposes = mutableListOf<Int>()
                ConsentRules.vendorList?.stacksList?.forEach { stack ->
                    stacksUsingPurposes.addAll(stack.purposes ?: mutableListOf())
                }
                ConsentRules.vendorList?.purposesList
                    ?.filterNot { stacksUsingPurposes.contains(it.id) }
                    ?.forEach { purpose ->
                        if (ConsentRules.isPurposeInVendorList(purpose.id) && ConsentRules.isPurposeVisible(purpose)
                        ) {
                            ConsentRules.addPurposeCategory(purpose, purposesList, lang)
                        }
                    }

                // Special Features
                val spList = mutableListOf<Category>()
                val stacksUsingSp = mutableListOf<Int>()
                ConsentRules.vendorList?.stacksList?.forEach { stack ->
                    stacksUsingSp.addAll(stack.specialFeatures ?: mutableListOf())
                }
                ConsentRules.vendorList?.specialFeaturesList
                    ?.filterNot { stacksUsingSp.contains(it.id) }
                    ?.forEach { specialFeature ->
                        if (ConsentRules.isSpecialFeatureInList(specialFeature.id)) {
                            ConsentRules.addSpecialFeatureCategory(specialFeature, spList, lang)
                        }
                    }

                // Combine purposes + special features and add to list
                list.addAll((purposesList + spList).toMutableList())

            } else {
                val lang = ConsentRules.getLanguage()
                // 2. Handle stacks / purposes / special features from stacksAndPurposesOrder if available
                ConsentRules.configuration?.disclosure?.stacksAndPurposesOrder?.forEach { item ->
                    when (item.type) {
                        "stack" -> {
                            val stack = ConsentRules.vendorList?.stacksList?.firstOrNull { it.id == item.id }
                            addStackDetailsToList(stack, list)
                        }

                        "purpose" -> {
                            ConsentRules.vendorList?.purposesList?.firstOrNull { it.id == item.id }?.let { purpose ->
                                ConsentRules.addPurposeCategory(purpose, list, lang)
                            }
                        }

                        "specialFeature" -> {
                            ConsentRules.vendorList?.specialFeaturesList?.firstOrNull { it.id == item.id }?.let { sf ->
                                ConsentRules.addSpecialFeatureCategory(sf, list, lang)
                            }
                        }
                    }
                }
            }
        }

        // 3. Add topics
        val topics = Topics.getTopics(
            ConsentRules.getLanguage(),
            ConsentRules.configuration)
        // Topics are always appended after the disclosure items. Only topics with showOnNotice ==
        // true are added, and a null result adds none.
        topics?.forEach {
            if (it.showOnNotice == true){
                // The icon falls back to R.drawable.ic_11 when the topic's icon key is not in
                // topicIconIds. Consent notices are built only for topics with displayPurposes ==
                // true.
                list.add(
                    Category(
                        name = it.title ?: "",
                        iconResource = ConsentConfig.topicIconIds[it.icon] ?: R.drawable.ic_11,
                        childItems = arrayListOf(
                            Description(it.text, it.tip)
                        ),
                        noticeList = if(it.displayPurposes == true) ConsentRules.buildConsentNotices() else arrayListOf(),
                        isExpanded = it.expanded == true
                    )
                )
            }
        }

        // 4. Set up adapter with the final list
        adapter = PrivacyInfoAdapter(
            ctx,
            list,
            ConsentRules.uiConfig?.paragraphFontColor,
            ConsentRules.uiConfig?.paragraphFontColor,
            this,
            ConsentRules.configuration?.uiConfig?.globalUiConfig?.androidCustomFont?.androidRegularFontName ?: "",
            ConsentRules.configuration?.uiConfig?.globalUiConfig?.androidCustomFont?.androidBoldFontName ?: "",
            this
        )
        // syncExpandedStates is called only after the adapter is attached to the RecyclerView.
        binding.recyclerView.adapter = adapter
        adapter?.syncExpandedStates()
    }

    // The intro is shown only when disclosures are not hidden and there is something to disclose
    private fun shouldShowDisclosureIntro(description: String) =
        description.isNotBlank() &&
                ConsentRules.configuration?.disclosure?.hide != true && doesHaveDetailsOnNoticeScreen()

    /**
     * Binds the layout by hand: each lookup goes through m_2.y, and missingId tracks the view
     * currently being looked up so the exception can name the one that was not found. The root
     * view is cast to ConstraintLayout and used as both the root and the parent layout of the
     * binding.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.lr_privacy_manager_fragment_home, container, false)
        var missingId = R.id.pmHomeRv
        val pmHomeRv = m_2.y(missingId, view) as RecyclerView?
        if (pmHomeRv != null) {
            missingId = R.id.pmHomeTitleLayout
            val pmHomeTitleLayout = m_2.y(missingId, view)
            if (pmHomeTitleLayout != null) {
                val titleBinding = TitleDescBinding.bind(pmHomeTitleLayout)
                val layout = view as ConstraintLayout
                _binding = ListBinding(layout, layout, pmHomeRv, titleBinding)

                return binding.root
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Drops the adapter and binding so neither is kept past the fragment's view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
        _binding = null
    }

    /**
     * applyVariables runs before setupUi, and both require the binding made in onCreateView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyVariables()
        setupUi()
    }

    /**
     * Navigates through the activity's lrNavigationHostFragment, passing the three values under
     * the keys "position", "listOf" and "purposeId".
     */
    override fun onItemClicked(position: Int, listOf: Int, purposeId: Int) {
        Navigation.findNavController(requireActivity(), R.id.lrNavigationHostFragment).navigate(
            R.id.action_to_purposeDetailsScreen, q_2.bundleOf("position" to position, "listOf" to listOf, "purposeId" to purposeId)
        )
    }

    /**
     * WEB_PAGE opens WebViewScreen with the content under "introductions_url". ACTION_REJECT_ALL
     * shows the deny-all dialog only when the host activity is a ParentHomeScreen. Every other
     * content type does nothing.
     */
    override fun onLinkClick(content: String, contentType: LinkContentType) {
        when (contentType) {
            LinkContentType.WEB_PAGE -> {
                startActivity(
                    Intent(requireActivity(), WebViewScreen::class.java).apply {
                        putExtra("introductions_url", content)
                    }
                )
            }

            LinkContentType.ACTION_REJECT_ALL -> {
                (requireActivity() as? ParentHomeScreen)?.showDenyAllDialog()
            }

            else -> {
            }
        }
    }

}
