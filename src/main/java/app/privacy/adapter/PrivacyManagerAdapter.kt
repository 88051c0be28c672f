/*
 * Feeds a RecyclerView with privacy-manager rows, one row per VendorAdapterItem in the mutable
 * items list, and picks a layout and holder class from each item's integer type.
 * onCreateViewHolder inflates the layout for a type and caches the parent's Context in the context
 * field. onBindViewHolder then reads that cached Context, the item at the position, the
 * constructor's texts, fonts and flags, and the uiConfig and langLocalization held by ConsentRules
 * to fill each holder. Taps and switch changes go to listener objects built around
 * switchListeners, showHideListener, linkClickListener and the holder itself. updateItems edits
 * the list in place and then redraws every row.
 */
package app.privacy.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.room.m_2
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.VendorAdapterItem
import com.selmemex.mobilesdk.model.configuration.LangLocalization
import com.selmemex.mobilesdk.model.configuration.UiConfig
import com.selmemex.mobilesdk.ui.activity.ViewClickListener
import app.consent.config.ConsentRules
import app.privacy.ui.ExpandableItemBinding
import app.privacy.ui.ExplanationBinding
import app.privacy.ui.GroupHeaderBinding
import app.privacy.ui.PurposeSwitchBinding
import app.privacy.ui.TitleDescBinding
import app.privacy.ui.VendorViewBinding
import androidx.core.graphics.drawable.DrawableCompat as DrawableUtils
import app.consent.ui.ArrowClickListener
import app.consent.ui.ConsentCheckListener
import app.consent.ui.ConsentListener
import app.consent.ui.ExpandClickListener
import app.consent.ui.ExpandTitleViewHolder
import app.consent.ui.GroupNameViewHolder
import app.consent.ui.GroupSwitchViewHolder
import app.consent.ui.GroupViewHolder
import app.consent.ui.LegIntCheckListener
import app.consent.ui.ListToggleListener
import app.consent.ui.PurposeExplanationViewHolder
import app.consent.ui.PurposeViewHolder
import app.consent.ui.TitleViewHolder
import app.consent.ui.bindVendor
import iab.bindExplanation
import kotlin.reflect.q_2
import app.util2.LinkClickListener

/**
 * Holds the screen's texts, fonts and visibility flags as constructor values. Only items,
 * consentEnabled, legitimateInterestEnabled and context can change after construction. The two
 * Enabled flags are read each time a type-2 row binds, so a change to them shows on the next
 * rebind. Group rows of types 6 and 4 take colors and strings from ConsentRules, while the other
 * rows use the uiConfig and localization passed in here.
 */
class PrivacyManagerAdapter(
    val consentType: Int,
    val headerTitle: String?,
    val titleText: String?,
    val descriptionText: String?,
    val legalText: String?,
    val linkClickListener: LinkClickListener,
    val localization: LangLocalization?,
    val uiConfig: UiConfig?,
    var items: MutableList<VendorAdapterItem>,
    val switchListeners: ConsentListener,
    val showHideListener: ListToggleListener,
    val bodyFont: String?,
    val titleFont: String?,
    val consentVisible: Boolean,
    val legitimateInterestVisible: Boolean,
    var consentEnabled: Boolean,
    var legitimateInterestEnabled: Boolean,
    val alwaysOnPurpose: Boolean,
    val alwaysOnLegitimateInterest: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Set in onCreateViewHolder from the parent view each time a holder is created. Types 2 and 7
     * bind with context!!, so they rely on RecyclerView creating a holder before it binds one.
     */
    var context: Context? = null

    /**
     * Inserts list at position when add is true and otherwise removes its entries. Either way the
     * whole list is redrawn rather than only the changed range.
     */
    fun updateItems(position: Int, list: List<VendorAdapterItem>, add: Boolean) {
        // Handle adding or deleting data
        if (add) {
            // A position equal to items.size appends at the end. A negative position makes
            // MutableList.addAll throw IndexOutOfBoundsException.
            if (position <= items.size) {
                items.addAll(position, list)
            } else {
                items.addAll(items.size - 1, list)
            }
        } else {
            // removeAll compares by equals, so every entry equal to any element of list is
            // dropped, duplicates included. Elements that are not present are ignored.
            items.removeAll(list)
        }

        // Notify the adapter of data change
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * An item with a null type reports 0. No onBindViewHolder branch handles 0, so such a row gets
     * the else-branch holder from onCreateViewHolder and is left unbound.
     */
    override fun getItemViewType(position: Int) = items[position].type ?: 0

    /**
     * Casts holder to the class that onCreateViewHolder built for the same type number. The two
     * when blocks must stay in step, or the cast throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentItem = items[position]
        when (holder.itemViewType) {
            6 -> {
                holder as GroupViewHolder
                // A null isTurned counts as off.
                val enabled = currentItem.isTurned ?: false
                val custom = currentItem.isCustom == true
                // Custom items show their name unchanged. Other items are formatted through the
                // R.string.asterisk resource with the name as its argument.
                val allowedName =
                    if (custom) currentItem.name else holder.parentLayout.context.getString(R.string.asterisk, currentItem.name)

                holder.nameText.also {
                    it.text = allowedName
                    // Updating theme
                    m_2.v(it, ConsentRules.uiConfig?.paragraphFontColor)
                    m_2.p(it, bodyFont)
                }

                holder.switchText.also {
                    // Handle case when item is locked
                    if (currentItem.isLocked == true) it.text = ConsentRules.langLocalization?.alwaysOn
                    else {
                        // For consentType 97 and 99, an unlocked group row shows an empty label
                        // instead of on or off text. A locked row shows alwaysOn for every
                        // consentType.
                        val switchLabel = if (consentType != 97 && consentType != 99) {
                            if (enabled) ConsentRules.langLocalization?.on else ConsentRules.langLocalization?.off
                        } else ""
                        it.text = switchLabel
                    }

                    // Update theme according to ui config
                    m_2.v(it, ConsentRules.uiConfig?.paragraphFontColor)
                    m_2.p(it, bodyFont)

                    // compoundDrawables is TextView's four-slot array in the order left, top,
                    // right, bottom. Index 2 is the right-hand icon, and any slot may be null.
                    val drawables = it.compoundDrawables
                    if (drawables.isNotEmpty()) {
                        val icon = drawables[2]
                        // The tint is applied only for a non-blank color string. Color.parseColor
                        // throws IllegalArgumentException for a string it can't parse, and nothing
                        // in this branch catches it.
                        if (icon != null && !ConsentRules.uiConfig?.paragraphFontColor.isNullOrBlank()) {
                            DrawableUtils.wrap(icon).setTint(Color.parseColor(ConsentRules.uiConfig?.paragraphFontColor))
                        }
                    }
                }
            }
            // Binds like type 6, except the name is shown as it is and the on or off label is used
            // for every consentType.
            4 -> {
                holder as GroupSwitchViewHolder
                val vendorName = currentItem.name
                val enabled = currentItem.isTurned ?: false
                holder.groupName.also {
                    it.text = vendorName
                    // Updating theme
                    m_2.v(it, ConsentRules.uiConfig?.paragraphFontColor)
                    m_2.p(it, bodyFont)
                }
                holder.groupSwitch.also {
                    // Handle case when item is locked
                    if (currentItem.isLocked == true) it.text = ConsentRules.langLocalization?.alwaysOn
                    else {
                        it.text =
                            if (enabled) ConsentRules.langLocalization?.on else ConsentRules.langLocalization?.off
                    }

                    // Update theme according to ui config
                    m_2.v(it, ConsentRules.uiConfig?.paragraphFontColor)
                    m_2.p(it, bodyFont)

                    val drawables = it.compoundDrawables
                    if (drawables.isNotEmpty()) {
                        val icon = drawables[2]
                        if (icon != null && !ConsentRules.uiConfig?.paragraphFontColor.isNullOrBlank()) {
                            DrawableUtils.wrap(icon).setTint(Color.parseColor(ConsentRules.uiConfig?.paragraphFontColor))
                        }
                    }
                }
            }
            1 -> {
                holder as TitleViewHolder
                // When the item has no name, falls back to the R.string.html_break_point text
                // followed by the legitimate-interest note.
                val titleText = currentItem.name ?: (context?.getString(R.string.html_break_point) +
                    localization?.legitimateInterestNote)
                q_2.bindConsentTitle(headerTitle, titleText, holder, bodyFont, uiConfig, linkClickListener)
            }
            2 -> {
                holder as PurposeViewHolder
                // A non-null copy of the cached Context, needed by the switch styling calls and by
                // ArrowClickListener below.
                val context = this.context!!

                holder.titleText.also {
                    it.setOnClickListener(ViewClickListener(switchListeners, 7))
                    m_2.v(it, uiConfig?.paragraphFontColor)
                    m_2.m(it, "arrow_left")
                    // titleText here is the constructor's text, not the item's name. Every type-2
                    // row therefore shows the same header, description and legal text.
                    it.text = titleText
                    it.contentDescription = localization?.accessibilityBack ?: ""
                    m_2.p(it, titleFont)
                    m_2.o(holder.divider, uiConfig?.accentFontColor)

                    val drawables = it.compoundDrawables
                    if (drawables.isNotEmpty()) {
                        // Index 0 is the left-hand drawable, tinted with the paragraph color.
                        val icon = drawables[0]
                        if (icon != null && !uiConfig?.paragraphFontColor.isNullOrBlank()) {
                            DrawableUtils.wrap(icon).setTint(Color.parseColor(uiConfig?.paragraphFontColor))
                        }
                    }
                }

                holder.descriptionText.also {
                    m_2.v(it, uiConfig?.paragraphFontColor)
                    m_2.p(it, bodyFont)
                    it.text = descriptionText
                }

                val legalDescription = holder.legalDescText
                val legal = holder.legalText
                // Trimming and then checking isNullOrBlank means null, empty and whitespace-only
                // legal text all hide both legal views.
                if (legalText?.trim().isNullOrBlank()) {
                    legal.visibility = View.GONE
                    legalDescription.visibility = View.GONE
                } else {
                    legal.also {
                        m_2.v(it, uiConfig?.paragraphFontColor)
                        it.text = localization?.moreInfo
                        // contentDescription is set only for consentType 96 to 100. For any other
                        // value, the description from the layout or from an earlier bind of this
                        // holder stays.
                        if (consentType == 96 || consentType == 97 || consentType == 98) {
                            it.contentDescription = localization?.accessibilityPurposeInfo ?: ""
                        } else if (consentType == 99 || consentType == 100) {
                            it.contentDescription = localization?.accessibilityFeatureInfo ?: ""
                        }
                        m_2.p(it, bodyFont)
                        m_2.h(it, 0, R.drawable.lr_privacy_manager_ic_arrow_down_white)

                        val drawables = it.compoundDrawables
                        if (drawables.isNotEmpty()) {
                            val icon = drawables[2]
                            if (icon != null && !uiConfig?.accentFontColor.isNullOrBlank()) {
                                DrawableUtils.wrap(icon).setTint(Color.parseColor(uiConfig?.accentFontColor))
                            }
                        }
                        // The listener gets the whole holder and the Context, so it can reach
                        // legalDescText, which this bind hides.
                        it.setOnClickListener(ArrowClickListener(holder, context, uiConfig))
                    }
                    legalDescription.also {
                        m_2.p(it, bodyFont)
                        it.text = legalText
                        // Hidden on every bind, so a recycled holder starts collapsed even if its
                        // previous row had the text shown.
                        it.visibility = View.GONE
                        m_2.v(it, uiConfig?.paragraphFontColor)
                    }
                }

                holder.consentText.also {
                    m_2.v(it, uiConfig?.paragraphFontColor)
                    it.text = localization?.consent
                    m_2.p(it, bodyFont)
                    // consentType 97 hides the consent label even when consentVisible is true.
                    it.visibility = if (consentVisible && consentType != 97) View.VISIBLE else View.GONE
                }

                holder.legIntText.also {
                    m_2.v(it, uiConfig?.paragraphFontColor)
                    it.text = localization?.legitimateInterest
                    m_2.p(it, bodyFont)
                    it.visibility = if (legitimateInterestVisible) View.VISIBLE else View.GONE
                }

                val consentAlwaysOn = holder.alwaysOnText
                val consentSwitch = holder.consentSwitch
                // Consent shows either the switch or the always-on label, never both at once.
                if (!alwaysOnPurpose) {
                    consentSwitch.visibility = View.VISIBLE
                    consentSwitch.visibility = if (consentVisible) View.VISIBLE else View.GONE
                    // isChecked is set before the new ConsentCheckListener is attached, so this
                    // assignment never reaches the listener created on this bind.
                    consentSwitch.isChecked = consentEnabled
                    consentSwitch.contentDescription = localization?.accessibilityBooleanConsent ?: ""
                    m_2.j(consentSwitch, m_2.l(context), context)
                    consentSwitch.setOnCheckedChangeListener(ConsentCheckListener(switchListeners))
                    consentAlwaysOn.visibility = View.GONE
                } else {
                    consentSwitch.visibility = View.GONE
                    // When this condition fails, consentAlwaysOn keeps whatever visibility the
                    // layout or an earlier bind left on it.
                    if (consentVisible && consentType != 97) {
                        m_2.v(consentAlwaysOn, uiConfig?.paragraphFontColor)
                        m_2.p(consentAlwaysOn, bodyFont)
                        consentAlwaysOn.text = localization?.alwaysOn
                        consentAlwaysOn.visibility = View.VISIBLE
                    }
                }

                val legitimateInterestAlwaysOn = holder.legIntOnText
                val legitimateInterestSwitch = holder.legIntSwitch
                // Follows the consent block above, but the switch's visibility depends only on
                // legitimateInterestVisible. Only the always-on label is also gated on consentType
                // 97.
                if (!alwaysOnLegitimateInterest) {
                    legitimateInterestSwitch.isChecked = legitimateInterestEnabled
                    legitimateInterestSwitch.contentDescription = localization?.accessibilityBooleanLI ?: ""
                    legitimateInterestSwitch.visibility = if (legitimateInterestVisible) View.VISIBLE else View.GONE
                    m_2.j(legitimateInterestSwitch, m_2.l(context), context)
                    legitimateInterestSwitch.setOnCheckedChangeListener(LegIntCheckListener(switchListeners))
                    legitimateInterestAlwaysOn.visibility = View.GONE
                } else {
                    legitimateInterestSwitch.visibility = View.GONE
                    if (legitimateInterestVisible && consentType != 97) {
                        m_2.v(legitimateInterestAlwaysOn, uiConfig?.paragraphFontColor)
                        m_2.p(legitimateInterestAlwaysOn, bodyFont)
                        legitimateInterestAlwaysOn.text = localization?.alwaysOn
                        legitimateInterestAlwaysOn.visibility = View.VISIBLE
                    }
                }
            }
            5 -> {
                holder as GroupNameViewHolder
                // Types 5 and 8 share the holder class, the binding and the bindVendor call, and
                // differ only in their type number.
                bindVendor(holder, currentItem, bodyFont)
            }
            8 -> {
                holder as GroupNameViewHolder
                bindVendor(holder, currentItem, bodyFont)
            }

            7 -> {
                holder as PurposeExplanationViewHolder
                holder.bindExplanation(
                    context!!,
                    bodyFont,
                    uiConfig
                )

            }

            3 -> {
                holder as ExpandTitleViewHolder
                // A null name, id or contentDescription falls back to "", 0 or "" respectively.
                val name = currentItem.name ?: ""
                val id = currentItem.id ?: 0
                val description = currentItem.contentDescription ?: ""
                holder.titleText.also {
                    m_2.v(it, uiConfig?.paragraphFontColor)
                    it.text = name
                    it.contentDescription = description
                    m_2.p(it, titleFont)

                    val accentFontColor = uiConfig?.accentFontColor
                    val drawables = it.compoundDrawables
                    if (drawables.isNotEmpty()) {
                        val icon = drawables[2]
                        if (icon != null && !accentFontColor.isNullOrBlank()) {
                            // Only this row catches a failing Color.parseColor. The error is
                            // passed to q_2.logError instead of aborting the bind.
                            try {
                                DrawableUtils.wrap(icon).setTint(Color.parseColor(accentFontColor))
                            } catch (e: Exception) {
                                q_2.logError(it, "Error occurred during setting color for icon.")
                            }
                        }
                    }
                    // Runs whether or not the tint above succeeded.
                    m_2.e(it.compoundDrawables[2], it, uiConfig?.accentFontColor)
                }
                // The item's id, 0 when it is missing, goes with the holder to
                // ExpandClickListener. The tap target is the whole container, not just the title.
                holder.container.setOnClickListener(ExpandClickListener(showHideListener, id, holder, uiConfig))
            }
        }
    }

    /**
     * Inflates the layout for viewType and wraps it in its holder class. Each number here must
     * match the cast in onBindViewHolder for the same number.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Stores parent.context into context on every call, before the inflater is created.
        val inflater = LayoutInflater.from(parent.context.also { context = it })

        return when (viewType) {
            // Type 3 and any unlisted type both produce ExpandTitleViewHolder, but from different
            // layouts.
            3 -> {
                val binding =
                    ExpandableItemBinding.bind(
                        inflater.inflate(
                            R.layout.lr_privacy_manager_show_hide_list_layout,
                            parent,
                            false
                        )
                    )
                ExpandTitleViewHolder(binding)
            }
            6 -> {
                GroupViewHolder(VendorViewBinding.inflate(inflater, parent))
            }
            4 -> {
                GroupSwitchViewHolder(VendorViewBinding.inflate(inflater, parent))
            }
            1 -> {
                // Inflates with attachToRoot false, so the row is returned for RecyclerView to
                // attach itself.
                TitleViewHolder(TitleDescBinding.bind(inflater.inflate(R.layout.lr_privacy_manager_title_layout, parent, false)))
            }
            5 -> {
                GroupNameViewHolder(GroupHeaderBinding.inflate(inflater, parent))
            }
            8 -> {
                GroupNameViewHolder(GroupHeaderBinding.inflate(inflater, parent))
            }
            7 -> {
                PurposeExplanationViewHolder(
                    ExplanationBinding.bind(
                        inflater.inflate(
                            R.layout.lr_privacy_manager_iab_layout, parent, false
                        )
                    )
                )
            }
            2 -> {
                // This binding is built by hand from the inflated view rather than through a bind
                // helper, with each child looked up by id below.
                val view = inflater.inflate(R.layout.lr_privacy_manager_purpose_switch_layout, parent, false)

                // Looks up a child view of the layout, failing on the first one that is missing
                @Suppress("UNCHECKED_CAST")
                fun <T : View> requireView(id: Int): T =
                    (m_2.y(id, view) as T?) ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(id)
                    )

                // The lookups run in this order, so the first missing id aborts holder creation
                // and is the one named in the exception. Because the cast inside requireView is
                // unchecked, a child of the wrong class fails with ClassCastException at the typed
                // assignment.
                val dividerView: View = requireView(R.id.dividerView)
                val legalDescription: TextView = requireView(R.id.lpmPdLegalDescTv)
                val description: TextView = requireView(R.id.pmPdDescTv)
                val legitimateInterestOn: TextView = requireView(R.id.pmPdLegitimateInterestOnTv)
                val legitimateInterestSwitch: SwitchCompat = requireView(R.id.pmPdLegitimateInterestSwitch)
                val legitimateInterest: TextView = requireView(R.id.pmPdLegitimateInterestTv)
                val consentSwitch: SwitchCompat = requireView(R.id.pmPdPurposeConsentSwitch)
                val consent: TextView = requireView(R.id.pmPdPurposeConsentTv)
                val legal: TextView = requireView(R.id.pmPdPurposeLegalTv)
                val title: TextView = requireView(R.id.pmPdTitleTv)
                val alwaysOn: TextView = requireView(R.id.tvPurposeAlwaysOn)

                // The cast to ConstraintLayout throws ClassCastException if the layout's root is
                // another type. The arguments are positional, so their order must match
                // PurposeSwitchBinding's parameters.
                val binding = PurposeSwitchBinding(
                    view as ConstraintLayout, dividerView, legalDescription, description, legitimateInterestOn,
                    legitimateInterestSwitch, legitimateInterest, consentSwitch, consent, legal, title, alwaysOn
                )
                PurposeViewHolder(binding)
            }
            else -> {
                // Any viewType not listed above gets this holder, including 0 from an item with a
                // null type.
                val binding =
                    ExpandableItemBinding.bind(
                        inflater.inflate(
                            R.layout.lr_privacy_manager_switch_group_parent,
                            parent, false
                        )
                    )
                ExpandTitleViewHolder(binding)
            }
        }
    }
}
