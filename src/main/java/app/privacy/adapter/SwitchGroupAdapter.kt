/*
 * Renders a list of SwitchCategory rows, each with a name, an optional switch and a status label.
 * setCategories replaces the list and triggers a full redraw. onCreateViewHolder inflates a row,
 * caches its views in a holder and stores the context that onBindViewHolder later uses for
 * dimensions, strings and the theme. Binding takes one of two paths: type 104 rows become indented
 * bullet text with the switch and label hidden, while all other rows get asterisk marking, a
 * switch or an on/off label depending on switchMode, tinting, click listeners and an accessibility
 * description. Text comes from ConsentRules.langLocalization and colors from
 * ConsentRules.uiConfig, which are read on every bind.
 */
package app.privacy.adapter

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.SpannableString
import android.text.style.LeadingMarginSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.room.m_2
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.SwitchCategory
import compat.ColorCompat
import app.consent.config.ConsentRules
import databinding.LrPrivacyManagerSwitchGroupParentBinding
import androidx.core.graphics.drawable.DrawableCompat as DrawableUtils

/**
 * textColor styles the names and the ripple, switchMode chooses between a visible switch with
 * arrow and ripple or a plain text label, and the two font names style the name and the label.
 */
class SwitchGroupAdapter(
    val listener: SwitchItemListener?,
    val textColor: String?,
    val switchMode: Boolean,
    val boldFontName: String?,
    val regularFontName: String?
) : RecyclerView.Adapter<SwitchGroupAdapter.SwitchGroupViewHolder>() {

    /**
     * Set from the parent in onCreateViewHolder; while it is null, bullet padding falls back to 10
     * and 8 pixels and the asterisk branch yields null text.
     */
    var context: Context? = null

    /**
     * Starts as an empty list, so getItemCount reports 0 before setCategories is called.
     */
    private var categories: List<SwitchCategory>? = listOf()

    /**
     * Defaults switchMode to false, which gives label-only rows.
     */
    constructor(
        listener: SwitchItemListener?,
        textColor: String?,
        boldFontName: String?,
        regularFontName: String?
    ) : this(listener, textColor, false, boldFontName, regularFontName)

    /**
     * Replaces the list wholesale; no diff is computed, so notifyDataSetChanged rebinds every
     * visible row.
     */
    fun setCategories(categories: List<SwitchCategory>) {
        this.categories = categories
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SwitchGroupViewHolder, position: Int) {
        // A null list binds nothing.
        val category = categories?.get(position) ?: return
        val textColor = textColor
        val switchView = holder.switchView
        val switchLabelView = holder.switchLabelView
        val nameView = holder.nameView
        /*Applying Bullet*/
        if (category.type == 104) {
            // Bullet rows may wrap to a second line; the span below starts the first line at 0 and
            // indents later lines by 50 pixels.
            nameView.maxLines = 2
            nameView.text =
                "     \u2022     " + category.name
            val fullText = "     \u2022     " + category.name
            val spannableString = SpannableString(fullText)
            spannableString.setSpan(LeadingMarginSpan.Standard(0, 50), 0, fullText.length, 0)
            // Replaces the plain text set above with the spanned version.
            nameView.text = spannableString
            val paddingStart: Int = context?.resources?.getDimension(
                R.dimen.lr_privacy_manager_small_padding_disclosures
            )?.toInt() ?: 10
            val paddingBottom: Int = context?.resources?.getDimension(
                R.dimen.lr_privacy_manager_small_padding
            )?.toInt() ?: 8
            nameView.setPadding(paddingStart, 0, 0, paddingBottom)
            // Bullet rows show only the name, and this branch sets no click listeners and no
            // content description.
            switchView.visibility = View.GONE
            switchLabelView.visibility = View.GONE
            m_2.v(nameView, textColor)
            m_2.h(nameView, category.iconResource, 0)
        } else {

            /*Some types below an id limit, and non-custom ones of type 101, get an asterisk*/
            nameView.text = if ((category.type == 101 && !category.isCustom
                        ) || (category.type == 101 && category.id < 24
                        ) || (category.type == 97 && category.id < 24
                        ) || (category.type == 98 && category.id < 24
                        ) || (category.type == 99 && category.id < 12
                        ) || (category.type == 100 && category.id < 12
                        )
            ) {
                // For example, type 99 with id 11 gets the asterisk form while id 12 gets the
                // plain name; type 101 is marked when it is non-custom or its id is below 24, so a
                // custom one with id 30 is not.
                context?.getString(R.string.asterisk, category.name)
            } else {
                category.name
            }

            /*In switch mode the switch is shown, otherwise a text label*/
            if (switchMode) {
                // With a switch, the switch mirrors isTurned and the label stays blank; without
                // one, the label is blank unless the row is locked, in which case it reads
                // alwaysOn.
                if (category.showSwitch) {
                    switchView.visibility = View.VISIBLE
                    switchLabelView.text = ""
                    switchView.isChecked = category.isTurned
                    switchView.setOnTouchListener(NoOpTouchListener(0))
                    context?.let {
                        val isDarkMode = m_2.l(it)
                        m_2.j(switchView, isDarkMode, it)
                    }
                } else {
                    switchView.visibility = View.GONE
                    switchLabelView.text = ""
                    if (category.isLocked) {
                        switchLabelView.text = ConsentRules.langLocalization?.alwaysOn
                    }
                }
            } else {
                // Checks run in order: types 99 and 97 stay blank, then locked, then showSwitch
                // with on or off taken from isTurned, and otherwise alwaysOn; a locked type 98 row
                // therefore reads alwaysOn even when showSwitch is true.
                if (category.type == 99 || category.type == 97) {
                    switchLabelView.text = ""
                } else if (category.isLocked) {
                    switchLabelView.text = ConsentRules.langLocalization?.alwaysOn
                } else if (category.showSwitch) {
                    switchLabelView.text =
                        if (category.isTurned) ConsentRules.langLocalization?.on else ConsentRules.langLocalization?.off
                } else {
                    switchLabelView.text = ConsentRules.langLocalization?.alwaysOn
                }

                // In label mode the switch is always hidden.
                switchView.visibility =
                    View.GONE
            }
            m_2.v(nameView, textColor)

            m_2.h(nameView, category.iconResource, 0)
            // compoundDrawables always holds four slots (left, top, right, bottom), and slot 0 is
            // the icon beside the name.
            val drawables = nameView.compoundDrawables
            if (drawables.isNotEmpty()) {
                val originalDrawable = nameView.compoundDrawables[0]
                // Tinting is skipped when no paragraph color is configured; Color.parseColor
                // throws on a non-blank string it cannot parse.
                if (originalDrawable != null && !ConsentRules.uiConfig
                        ?.paragraphFontColor.isNullOrBlank()
                ) {
                    val wrapDrawable = DrawableUtils.wrap(originalDrawable)
                    wrapDrawable.setTint(Color.parseColor(ConsentRules.uiConfig?.paragraphFontColor))
                }
            }
            val layout = holder.layout
            // Both listeners capture the position and category of this bind.
            layout.setOnClickListener(ItemNameClickListener(this, position, category))
            switchView.setOnClickListener(SwitchClickListener(this, position, category))
            m_2.p(nameView, boldFontName)
            m_2.p(switchLabelView, regularFontName)
            m_2.v(
                switchLabelView,
                ConsentRules.uiConfig?.paragraphFontColor
            )

            /*Ripple effect only in switch mode*/
            if (switchMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null) {
                // A foreground on a ConstraintLayout needs API 23; the theme's selectable-item
                // background is resolved with references followed to get a drawable resource id.
                val outValue = TypedValue()
                context?.theme?.resolveAttribute(
                    android.R.attr.selectableItemBackground,
                    outValue,
                    true
                )
                // The context null check in the condition above covers this non-null assertion.
                layout.foreground = ColorCompat.getDrawable(
                    context!!, outValue.resourceId
                )
                m_2.g(layout, textColor)
            }

            /*Arrow after the label in switch mode*/
            m_2.h(
                switchLabelView,
                0,
                if (switchMode) R.drawable.lr_privacy_manager_ic_arrow_right else 0
            )

            /*Tint the arrow with the paragraph font color when one is set*/
            val drawablesList = switchLabelView.compoundDrawables
            if (drawablesList.isNotEmpty()) {
                // Slot 2 is the right-hand drawable, where the arrow is placed in switch mode.
                val originalDrawable = switchLabelView.compoundDrawables[2]

                if (originalDrawable != null && !ConsentRules.uiConfig
                        ?.paragraphFontColor.isNullOrBlank()
                ) {
                    DrawableUtils.wrap(originalDrawable).setTint(
                        Color.parseColor(
                            ConsentRules.uiConfig?.paragraphFontColor
                        )
                    )
                }
            }

            // Accessibility label for the switch
            switchView.contentDescription = when (category.type) {
                // Listed consent types get the boolean consent text, type 98 gets the LI text, and
                // any other type or missing localization gives an empty description.
                96, 97, 99, 100, 101 -> ConsentRules.langLocalization?.accessibilityBooleanConsent ?: ""

                98 -> ConsentRules.langLocalization?.accessibilityBooleanLI ?: ""

                else -> ""
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): SwitchGroupViewHolder {
        // Kept for onBindViewHolder, since RecyclerView always creates a holder before binding it.
        context = parent.context
        // attachToRoot is false because RecyclerView attaches the row itself.
        val v = LayoutInflater.from(context)
            .inflate(R.layout.lr_privacy_manager_switch_group_parent, parent, false)
        val layout = v as ConstraintLayout
        // missingId follows each lookup in turn (switch, then name, then label), so the exception
        // names the first view that is absent.
        var missingId = R.id.swGroup
        val switchView = m_2.y(missingId, v) as SwitchCompat?
        if (switchView != null) {
            missingId = R.id.tvGroupName
            val nameView = m_2.y(missingId, v) as TextView?
            if (nameView != null) {
                missingId = R.id.tvGroupSwitch
                val switchLabelView = m_2.y(missingId, v) as TextView?
                if (switchLabelView != null) {
                    // The root layout serves both as the binding root and as the layoutParentGroup
                    // view.
                    val itemBinding = LrPrivacyManagerSwitchGroupParentBinding(
                        layout, layout, switchView, nameView, switchLabelView
                    )
                    return SwitchGroupViewHolder(itemBinding)
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: ".plus(v.resources.getResourceName(missingId))
        )
    }

    override fun getItemCount(): Int {
        // Reports 0 when the list is null.
        return categories?.size ?: 0
    }

    /**
     * Callbacks for switch taps and row taps, each given the adapter position, the category id and
     * the category type.
     */
    interface SwitchItemListener {
        fun onSwitchItemClicked(adapterPosition: Int, categoryId: Int, type: Int)
        fun onItemNameClicked(adapterPosition: Int, categoryId: Int, type: Int)
    }

    /**
     * Views are taken from the binding once at creation, so binding does not search the hierarchy
     * again.
     */
    class SwitchGroupViewHolder(
        itemBinding: LrPrivacyManagerSwitchGroupParentBinding
    ) : RecyclerView.ViewHolder(itemBinding.root) {
        val nameView: TextView = itemBinding.tvGroupName
        val switchLabelView: TextView = itemBinding.tvGroupSwitch
        val switchView: SwitchCompat = itemBinding.swGroup
        val layout: ConstraintLayout = itemBinding.layoutParentGroup
    }

}
