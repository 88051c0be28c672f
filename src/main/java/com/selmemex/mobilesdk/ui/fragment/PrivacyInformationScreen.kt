/*
 * Shows a RecyclerView list of privacy topics plus an audit-ID entry beneath a title and an HTML
 * description, all styled and worded from ConsentRules. onCreateView builds the RecyclerBinding
 * from the views it looks up. onViewCreated applies styling and text, then turns Topics.getTopics
 * results into Category items for PrivacyInfoAdapter. The fragment acts as the adapter's
 * item-click listener, navigating to the purpose details destination with the clicked indices, and
 * as the link listener for both the description and the list. A web link opens WebViewScreen, and
 * a reject-all action asks ParentHomeScreen for its deny-all dialog. The binding and adapter are
 * cleared in onDestroyView.
 */
package com.selmemex.mobilesdk.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.room.m_2
import app.privacy.adapter.PrivacyInfoAdapter
import app.privacy.ui.RecyclerBinding
import app.privacy.ui.TitleDescBinding
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.Category
import com.selmemex.mobilesdk.model.Description
import com.selmemex.mobilesdk.ui.activity.ParentHomeScreen
import com.selmemex.mobilesdk.ui.activity.WebViewScreen
import privacy.consent.ConsentConfig
import privacy.consent.LinkContentType
import app.consent.config.ConsentRules
import kotlin.reflect.q_2
import app.util2.LinkClickListener
import topics.Topics

/**
 * Fragment responsible for displaying the privacy information list, allowing users
 * to view consent details, purposes, and topics. It handles UI configuration,
 * localization, and user interaction via a RecyclerView adapter.
 */
class PrivacyInformationScreen : Fragment(), PrivacyInfoAdapter.ItemClickListener,
    LinkClickListener {

    /**
     * Set in onCreateView and nulled in onDestroyView; read only through binding.
     */
    private var _binding: RecyclerBinding? = null
    /**
     * Built in setupUi once the categories are known, then released with the binding.
     */
    private var adapter: PrivacyInfoAdapter? = null

    /*==========================================================================================================================================================*/
    // function for applying dynamic variables
    /*==========================================================================================================================================================*/
    private fun applyVariables() {
        // When uiConfig is null, no colors are applied and the layout's defaults remain.
        val uiConfigType = ConsentRules.uiConfig
        uiConfigType?.let {
            m_2.o(binding.pmPInfoParentLayout,
                uiConfigType.backgroundColor
            )
            m_2.v(
                binding.pmPInfoTitleLayout.pmTitleTv,
                uiConfigType.tabTitleFontColor
            )
            m_2.v(
                binding.pmPInfoTitleLayout.pmTitleDescTv,
                uiConfigType.paragraphFontColor
            )
            // A null accentFontColor falls back to the fixed hex string, so this call always
            // receives a color string.
            m_2.s(
                binding.pmPInfoTitleLayout.pmTitleDescTv,
                uiConfigType.accentFontColor ?: "#ff8b00"
            )
        }

        val localizationText = ConsentRules.langLocalization
        localizationText?.let {
            // Apply data to the views
            binding.pmPInfoTitleLayout.pmTitleTv.text = it.privacyInformationSubtitle
            // Registering this fragment routes taps on links in the HTML description to
            // onLinkClick; LinkMovementMethod is what lets the text view dispatch taps on link
            // spans at all.
            binding.pmPInfoTitleLayout.pmTitleDescTv.setHTMLText(it.privacyInformationDescription)
            binding.pmPInfoTitleLayout.pmTitleDescTv.setLinkClickListener(this)
            binding.pmPInfoTitleLayout.pmTitleDescTv.movementMethod = LinkMovementMethod.getInstance()
        }

        // The title gets the bold font name and the description gets the regular one, each passed
        // as an empty string when missing.
        ConsentRules.configuration?.uiConfig?.let { uiConfigType ->
            uiConfigType.globalUiConfig?.let { globalUiConfig ->
                m_2.p(
                    binding.pmPInfoTitleLayout.pmTitleTv,
                    globalUiConfig.androidCustomFont?.androidBoldFontName ?: ""
                )
                m_2.p(
                    binding.pmPInfoTitleLayout.pmTitleDescTv,
                    globalUiConfig.androidCustomFont?.androidRegularFontName ?: ""
                )
            }
        }
    }

    /**
     * Throws NullPointerException when _binding is null, so it is only valid between onCreateView
     * and onDestroyView.
     */
    private val binding: RecyclerBinding
        get() = _binding!!

// ==========================================================================================================================================================
    // function for setting up the UI
    /*==========================================================================================================================================================*/
    private fun setupUi() {

        val categories: MutableList<Category> = ArrayList()
        // When getTopics returns null, setupUi returns before any adapter is set, so the audit
        // entry is not added either and the list shows nothing.
        val topics =
            Topics.getTopics(ConsentRules.getLanguage(),
                ConsentRules.configuration
            )
                ?: return
        // requireActivity throws IllegalStateException if the fragment is not attached.
        val context = requireActivity()
        for (topic in topics) {
            // Each topic contributes exactly one Description, built from its text and tip.
            val descriptions: MutableList<Description> = ArrayList()
            descriptions.add(Description(topic.text, topic.tip))

            // A null displayPurposes is treated as false, which gives the topic an empty notice
            // list.
            val displayPurposes = topic.displayPurposes ?: false

            // get the title and the icon
            val title = topic.title ?: ""
            // When the icon map has no entry for the topic's icon value, the lookup yields null
            // and R.drawable.ic_11 is used instead.
            val iconId = topic.icon.let { ConsentConfig.topicIconIds[it] }
                ?: R.drawable.ic_11

            // buildConsentNotices is called again for every topic that displays purposes; for
            // example, two such topics mean two calls.
            val isChildExpandable = if (displayPurposes) {
                ConsentRules.buildConsentNotices()
            } else {
                ArrayList()
            }

            // add the title, the icon, the topic description
            // and the childExpandable purposes, which are only filled when the topic displays purposes
            categories.add(
                Category(
                    name = title,
                    iconResource = iconId,
                    childItems = descriptions,
                    noticeList = isChildExpandable,
                    isExpanded = topic.expanded ?: false,
                )
            )
        }

        // Create a Category for Audit ID
        val auditIdDescriptions: MutableList<Description> = ArrayList()
        // The audit explanation is passed on even when it is null, with an empty second
        // Description value.
        val auditExplanation =
            ConsentRules.langLocalization?.auditIdExplanation
        auditIdDescriptions += Description(auditExplanation, "")
        val auditIdTitle =
            ConsentRules.langLocalization?.auditIdTitle
        // The audit category is added only when a title exists, and it always comes after every
        // topic; isAudit marks it, and the other Category fields keep their defaults.
        auditIdTitle?.let {
            categories += Category(
                name = it,
                iconResource = R.drawable.lr_privacy_manager_ic_privacy_policy,
                childItems = auditIdDescriptions,
                isAudit = true
            )
        }
        // paragraphFontColor serves as both the heading and subheading color; when uiConfig is
        // null, both are null.
        val customUiType = ConsentRules.uiConfig
        val linkColor = customUiType?.paragraphFontColor

        val globalUiConfig = ConsentRules.configuration?.uiConfig?.globalUiConfig
        // Missing font names are passed to the adapter as empty strings.
        val androidRegularFontName = globalUiConfig?.androidCustomFont?.androidRegularFontName ?: ""
        val androidBoldFontName = globalUiConfig?.androidCustomFont?.androidBoldFontName ?: ""

        adapter = PrivacyInfoAdapter(
            context = context,
            listOfTopic = categories,
            subHeadingTextColor = linkColor,
            headingTextColor = linkColor,
            itemClickListener = this@PrivacyInformationScreen,
            customFontBold = androidBoldFontName,
            customFontlRegular = androidRegularFontName,
            linkClickListener = this@PrivacyInformationScreen
        )
        // The expanded states are synced only after the adapter is attached to the RecyclerView.
        binding.rvManagePrivacy.adapter = adapter
        adapter?.syncExpandedStates()
    }

    /*==========================================================================================================================================================*/
    // overriding the onItemClick for item click
    /*==========================================================================================================================================================*/
    override fun onItemClicked(position: Int, listOf: Int, purposeId: Int) {
        // The three indices from the adapter are forwarded unchanged under the keys "position",
        // "listOf" and "purposeId"; the details destination must read these same keys.
        val context = requireActivity()

        // find the NavController of the navigation host in the activity.
        val navController =
            Navigation.findNavController(context, R.id.lrNavigationHostFragment)
        val bundle = q_2.bundleOf(
            "position" to position,
            "listOf" to listOf,
            "purposeId" to purposeId
        )
        // Navigation goes through the activity's host at lrNavigationHostFragment, not through
        // this fragment's own controller.
        navController.navigate(
            R.id.action_to_purposeDetailsScreen, bundle
        )
    }

    /*==========================================================================================================================================================*/
    // overriding the onViewCreated for setting up variables
    /*==========================================================================================================================================================*/
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // applyVariables and setupUi both read binding, so they must run after onCreateView has
        // set it.
        super.onViewCreated(view, savedInstanceState)
        applyVariables()
        setupUi()
    }

    /*==========================================================================================================================================================*/
    // overriding the onCreateView for view binding
    /*==========================================================================================================================================================*/

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.lr_privacy_manager_fragment_privacy_information,
            container, false
        )
        // The cast throws ClassCastException if the layout root is not a ConstraintLayout; the
        // same instance is then passed for two RecyclerBinding parameters.
        val constraintLayout = view as ConstraintLayout

        // setting up views
        val llPInfoTitle =
            m_2.y(R.id.pmPInfoTitleLayout, view)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(
                            R.id.pmPInfoTitleLayout
                        )
                    )
                )

        // The title block gets its own binding built from the found view, and RecyclerBinding
        // nests it.
        val titleDescBinding = TitleDescBinding.bind(llPInfoTitle)

        // The cast to RecyclerView? lets a missing view reach the elvis throw, which names the
        // resource ID.
        val rvManagePrivacy = m_2.y(R.id.rvManagePrivacy, view) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.getResources().getResourceName(
                        R.id.rvManagePrivacy
                    )
                )
            )

        _binding = RecyclerBinding(
            constraintLayout, constraintLayout,
            rvManagePrivacy, titleDescBinding
        )

        // binding is non-null here because _binding was set just above.
        return binding.root
    }

    /*==========================================================================================================================================================*/
    // function for clearing the view binding
    /*==========================================================================================================================================================*/

    override fun onDestroyView() {
        // Both references are dropped so that neither the view tree nor the adapter outlives the
        // fragment's view.
        super.onDestroyView()
        _binding = null
        adapter = null
    }


    /*==========================================================================================================================================================*/
    // function for handling link clicks in the description
    /*==========================================================================================================================================================*/
    override fun onLinkClick(content: String, contentType: LinkContentType) {
        // Only two link types act: WEB_PAGE passes the content to WebViewScreen as the
        // "introductions_url" extra, and ACTION_REJECT_ALL calls showDenyAllDialog only if the
        // host activity is a ParentHomeScreen. Every other type is ignored.
        when (contentType) {
            LinkContentType.WEB_PAGE -> {
                val intent = Intent(requireActivity(), WebViewScreen::class.java)
                intent.putExtra("introductions_url", content)
                startActivity(intent)
            }
            LinkContentType.ACTION_REJECT_ALL -> {
                val parentActivity = requireActivity() as? ParentHomeScreen
                parentActivity?.showDenyAllDialog()
            }

            else -> {}
        }
    }
}
