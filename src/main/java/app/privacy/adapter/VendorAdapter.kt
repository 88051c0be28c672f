/*
 * Builds a mixed vendor list in which each VendorAdapterItem's type picks one of four row kinds: a
 * title, a publisher group with a consent-all control, a vendor switch row, or an explanation
 * block. onCreateViewHolder inflates a layout for the type and wraps it in the matching holder.
 * onBindViewHolder switches on the holder's type and fills the row from the item and from shared
 * ConsentRules state: localization, UI colours, the vendor list and the publisher config.
 * Group-row actions go to publisherListener and vendor-row actions go to switchListener. The
 * context field is assigned in onCreateViewHolder and read while binding, so binding relies on
 * RecyclerView having created the holder through this adapter first.
 */
package app.privacy.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.room.m_2
import app.privacy.ui.ExplanationBinding
import app.privacy.ui.GroupBinding
import app.privacy.ui.TitleDescBinding
import app.privacy.ui.VendorGroupBinding
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.VendorAdapterItem
import com.selmemex.mobilesdk.model.configuration.UiConfig
import compat.ColorCompat
import app.consent.config.ConsentRules
import app.consent.ui.ConsentAllClickListener
import app.consent.ui.ConsentAllViewHolder
import app.consent.ui.ListClickListener
import app.consent.ui.PublisherListener
import app.consent.ui.PurposeExplanationViewHolder
import app.consent.ui.SwitchGroupViewHolder
import app.consent.ui.SwitchListener
import app.consent.ui.TitleViewHolder
import app.consent.ui.VendorSwitchClickListener
import iab.bindExplanation
import kotlin.jvm.internal.Ref
import kotlin.reflect.q_2
import app.util2.LinkClickListener
import app.listener.ClickDispatcher

/**
 * items is a var and is read on every count, type and bind call, so the next such call sees a
 * replaced list.
 */
class VendorAdapter(
    var items: List<VendorAdapterItem>, val publisherListener: PublisherListener,
    val switchListener: SwitchListener, val regularFontName: String?,
    val uiConfig: UiConfig?, val linkClickListener: LinkClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set in onCreateViewHolder; the bind branches read it for string resources and switch
     * styling.
     */
    lateinit var context: Context

    override fun getItemCount(): Int {

        return items.size
    }


    override fun getItemViewType(position: Int): Int {
        // A null type falls back to 1, the title row. The value returned here is what
        // onCreateViewHolder receives as viewType and what holder.itemViewType later reports.
        return items[position].type ?: 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        context = parent.context

        val inflater = LayoutInflater.from(context)
        return when (viewType) {
            1 -> {
                // Title
                TitleViewHolder(
                    TitleDescBinding.bind(
                        inflater.inflate(R.layout.lr_privacy_manager_title_layout, parent, false)
                    )
                )
            }

            2 -> {
                // Consent All
                val view = inflater.inflate(R.layout.lr_privacy_manager_publisher_item, parent, false)

                // Resolve the child views one by one; the id of the first missing one is reported
                var viewId = R.id.pmVlConsentAllTv
                val consentAllView = m_2.y(viewId, view) as TextView?
                if (consentAllView != null) {
                    viewId = R.id.pmVlPublisherLayout
                    val publisherView = m_2.y(viewId, view)
                    if (publisherView != null) {
                        // The publisher sub-layout is bound with the same VendorGroupBinding type
                        // as the vendor switch rows of type 3.
                        val publisherBinding = VendorGroupBinding.bind(publisherView)
                        viewId = R.id.pmVlThirdPartyTv
                        val thirdPartyView = m_2.y(viewId, view) as TextView?
                        if (thirdPartyView != null) {
                            return ConsentAllViewHolder(
                                GroupBinding(
                                    view as LinearLayout,
                                    consentAllView,
                                    publisherBinding,
                                    thirdPartyView
                                )
                            )
                        }
                    }
                }
                // Reached when any lookup returns null; viewId names the first missing view, for
                // example pmVlThirdPartyTv when the other two were found.
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(viewId))
            }

            3 -> {
                // Standard Switch
                SwitchGroupViewHolder(
                    VendorGroupBinding.bind(
                        inflater.inflate(R.layout.lr_privacy_manager_switch_group_vendors, parent, false)
                    )
                )
            }

            else -> {
                // Explanation
                PurposeExplanationViewHolder(
                    ExplanationBinding.bind(
                        inflater.inflate(R.layout.lr_privacy_manager_iab_layout, parent, false)
                    )
                )
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

            // Dispatch uses holder.itemViewType, so each branch's cast matches the holder built
            // for that type in onCreateViewHolder; only types 1 to 4 are bound here.
            when (holder.itemViewType) {
                // When the item has no name, the title falls back to the html_break_point string
                // followed by the localized legitimate-interest note; the vendors title falls back
                // to an empty string.
                1 -> {
                    // Title
                    val title = items[position].name
                        ?: "${context.getString(R.string.html_break_point)}${ConsentRules.langLocalization?.legitimateInterestNote}"
                    q_2.bindConsentTitle(
                        ConsentRules.langLocalization?.vendorsTitle ?: "",
                        title,
                        holder as TitleViewHolder,
                        regularFontName,
                        uiConfig,
                        linkClickListener
                    )

                }

                2 -> {
                    // Publisher Group
                    val publisherHolder = holder as ConsentAllViewHolder
                    val item = items[position]
                    val langLocalization = ConsentRules.langLocalization
                    val publisherLayout = publisherHolder.groupLayout
                    val thirdPartyView = publisherHolder.thirdPartyText
                    val statusView = publisherHolder.groupSwitchText
                    val consentAllView = publisherHolder.allText
                    val publisherNameView = publisherHolder.groupName
                    // Texts, visibilities and listeners are set only when localization is loaded;
                    // the colour and font calls further down run either way.
                    if (langLocalization != null) {
                        val isCustom = item.isCustom == true
                        val customVisibility = if (isCustom) View.VISIBLE else View.GONE
                        // Unlike the vendor rows, a null claimsConsent still shows the switch
                        // here. For example, a custom item with isLocked null and claimsConsent
                        // null gives VISIBLE, while a locked custom item hides the switch and
                        // shows the always-on text instead.
                        val switchVisibility =
                            if (isCustom && item.isLocked != true && item.claimsConsent != false) View.VISIBLE else View.GONE
                        val alwaysOnVisibility = if (isCustom && item.isLocked == true) View.VISIBLE else View.GONE
                        // -1 stands for a missing vendor list, so the third-party label shows only
                        // when at least one vendor exists.
                        val vendorCount = ConsentRules.vendorList?.vendorsList?.size ?: -1
                        val thirdPartyVisibility = if (vendorCount > 0) View.VISIBLE else View.GONE
                        publisherNameView.visibility = customVisibility
                        statusView.visibility = switchVisibility
                        thirdPartyView.visibility = thirdPartyVisibility
                        val switchView = publisherHolder.groupSwitch
                        switchView.visibility = switchVisibility
                        val alwaysOnView = publisherHolder.alwaysOnText
                        alwaysOnView.text = langLocalization.alwaysOn
                        alwaysOnView.contentDescription = langLocalization.alwaysOn
                        alwaysOnView.visibility = alwaysOnVisibility

                        // All consentable vendors consented (and the publisher too, when enabled)
                        val allConsented = Ref.BooleanRef()
                        // consentableVendors keeps the vendors for which hasPurposes is true, and
                        // consentedIds holds their distinct ids that also appear in
                        // specialFeatureIds. With 3 consentable vendors of which 2 ids are in that
                        // set, 2 differs from 3 and the flag is false; with an empty vendor list
                        // both sizes are 0 and only the publisher check decides.
                        val consentableVendors =
                            ConsentRules.vendorList?.vendorsList?.filter { ConsentRules.hasPurposes(it) }
                        val consentedIds = consentableVendors?.map { it.id }?.toSet()
                            ?.filter { ConsentRules.specialFeatureIds.contains(it) }
                        // A null vendor list makes consentedIds null, which gives false. When the
                        // counts match and the publisher config is enabled, the result is
                        // ConsentRules.isReady; otherwise it is true.
                        allConsented.element =
                            if (consentedIds != null && consentedIds.size == (consentableVendors?.size ?: 0)) {
                                if (ConsentRules.publisherConfig?.enabled == true) ConsentRules.isReady else true
                            } else {
                                false
                            }
                        // The label offers to revoke consent when everything is consented, and to
                        // give consent otherwise.
                        m_2.x(
                            consentAllView,
                            if (allConsented.element) langLocalization.revokeConsentToAll else langLocalization.giveConsentToAll
                        )
                        // The BooleanRef box itself, not its current value, is handed to the
                        // listener along with the holder and the localization.
                        consentAllView.setOnClickListener(
                            ConsentAllClickListener(allConsented, publisherHolder, langLocalization, publisherListener)
                        )
                        // Cleared on every bind so a recycled holder shows no leftover status
                        // text.
                        statusView.text = ""
                        switchView.setOnClickListener(ClickDispatcher(publisherListener, 6))
                        switchView.setOnTouchListener(NoOpTouchListener(1))
                        // A null isTurned shows the switch as off.
                        switchView.isChecked = item.isTurned ?: false
                        switchView.contentDescription = langLocalization.accessibilityBooleanConsent ?: ""
                        m_2.j(switchView, m_2.l(context), context)
                        // A null anywhere in the configuration chain leaves the publisher name
                        // null.
                        publisherNameView.text = ConsentRules.configuration?.consentDataConfig?.publisher?.name
                        publisherLayout.setOnClickListener(ListClickListener(publisherListener, position, 0))
                        thirdPartyView.text = langLocalization.thirdPartyVendors
                    }
                    // When uiConfig is null, the colour and drawable calls are skipped entirely,
                    // while the font calls below always run.
                    val config = ConsentRules.uiConfig
                    if (config != null) {
                        m_2.i(consentAllView, config.accentFontColor)
                        m_2.v(publisherNameView, config.paragraphFontColor)
                        m_2.g(publisherLayout, config.paragraphFontColor)
                        m_2.h(publisherNameView, 0, 0)
                        m_2.v(thirdPartyView, config.tabTitleFontColor)
                        m_2.e(
                            ColorCompat.getDrawable(publisherLayout.context, R.drawable.lr_privacy_manager_ic_arrow_right),
                            statusView,
                            config.paragraphFontColor
                        )
                    }
                    m_2.p(consentAllView, regularFontName)
                    m_2.p(publisherNameView, regularFontName)
                    m_2.p(statusView, regularFontName)
                    m_2.p(thirdPartyView, regularFontName)
                }

                3 -> {
                    // Vendor Group
                    val switchHolder = holder as SwitchGroupViewHolder
                    val item = items[position]
                    // Custom items show their name as is; all others pass the name as the argument
                    // of the asterisk string resource.
                    val nameText = if (item.isCustom == true) {
                        item.name
                    } else {
                        context.getString(R.string.asterisk, item.name)
                    }
                    val nameView = switchHolder.nameText
                    nameView.text = nameText
                    val rowView = switchHolder.parentLayout
                    m_2.g(rowView, ConsentRules.uiConfig?.paragraphFontColor)
                    val switchView = switchHolder.switchControl
                    // Here both flags must be set explicitly: a null isLocked or a null
                    // claimsConsent hides the switch. For example, isLocked false with
                    // claimsConsent null gives GONE.
                    switchView.visibility =
                        if (item.isLocked == false && item.claimsConsent == true) View.VISIBLE else View.GONE
                    // Rows that are not locked get an empty string rather than keeping a recycled
                    // row's always-on text.
                    val statusText = if (item.isLocked == true) ConsentRules.langLocalization?.alwaysOn else ""
                    val statusView = switchHolder.switchText
                    statusView.text = statusText
                    // Only an explicit true checks the switch; both null and false leave it
                    // unchecked.
                    switchView.isChecked = item.isTurned == true
                    switchView.setOnTouchListener(NoOpTouchListener(2))
                    switchView.contentDescription = ConsentRules.langLocalization?.accessibilityBooleanConsent ?: ""
                    m_2.j(switchView, m_2.l(context), context)
                    m_2.v(statusView, ConsentRules.uiConfig?.paragraphFontColor)
                    m_2.v(nameView, ConsentRules.uiConfig?.paragraphFontColor)
                    val arrow = ColorCompat.getDrawable(rowView.context, R.drawable.lr_privacy_manager_ic_arrow_right)
                    m_2.e(arrow, statusView, ConsentRules.uiConfig?.paragraphFontColor)
                    // Both the whole row and the switch report to switchListener; the row listener
                    // also receives the item itself, while the switch listener receives only the
                    // position.
                    rowView.setOnClickListener(VendorSwitchClickListener(switchListener, item, position))
                    switchView.setOnClickListener(ListClickListener(switchListener, position, 1))
                    m_2.p(nameView, regularFontName)
                    m_2.p(statusView, regularFontName)
                }

                4 -> {
                    // Explanation
                    (holder as PurposeExplanationViewHolder).bindExplanation(
                        context,
                        regularFontName,
                        uiConfig
                    )
                }
            }
    }
}
