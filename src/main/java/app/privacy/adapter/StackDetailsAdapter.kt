/*
 * Shows a list of Category entries as rows, each with a name header, an optional tip and an HTML
 * description. onCreateViewHolder inflates one row layout and wraps its three child views in a
 * LinkTextBinding held by StackViewHolder. onBindViewHolder then fills those views from the item
 * at the position and from the shared ConsentRules configuration. The context field is only
 * assigned in onCreateViewHolder, which RecyclerView calls before it binds a holder it created.
 */
package app.privacy.adapter

import android.content.Context
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.room.m_2
import app.privacy.ui.LinkTextBinding
import app.feed.cards.ItemClickListener
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.Category
import com.selmemex.mobilesdk.model.Description
import com.selmemex.mobilesdk.util.CustomLinkActionTextView
import app.consent.config.ConsentRules
import androidx.core.graphics.drawable.DrawableCompat as DrawableUtils
import kotlin.jvm.internal.s_2

/**
 * titleColor and nameFontName are applied to the name view, fontName to the tip and description
 * views, and linkColor to the description view; items supplies one row per entry.
 */
class StackDetailsAdapter(
    val titleColor: String?,
    val items: List<Category>, val linkColor: String?, val fontName: String?,
    val nameFontName: String?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var context: Context

    override fun getItemCount(): Int {

        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        context = parent.context
        val view = LayoutInflater.from(context)
            .inflate(R.layout.lr_privacy_manager_item_stack_details, parent, false)

        // Resolve the child views one by one; the id of the first missing one is reported
        var viewId = R.id.pmGroupDescTv
        val linkText = m_2.y(viewId, view) as CustomLinkActionTextView?
        if (linkText != null) {
            viewId = R.id.pmTipTv
            val titleText = m_2.y(viewId, view) as TextView?
            if (titleText != null) {
                viewId = R.id.tvGroupName
                val descText = m_2.y(viewId, view) as TextView?
                if (descText != null) {
                    return StackViewHolder(
                        LinkTextBinding(
                            view as ConstraintLayout,
                            linkText,
                            titleText,
                            descText
                        )
                    )
                }
            }
        }
        // Reached only when one of the three lookups returned null, so viewId still holds that
        // view's id; for example, it is pmTipTv when the description view was found but the tip
        // view was not.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(viewId))
    }

    inner class StackViewHolder(view: LinkTextBinding) : RecyclerView.ViewHolder(view.root) {
        val descriptionView = view.linkText
        val tipView = view.titleText
        val nameView = view.descText
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as StackViewHolder

        var item = items[position]
        m_2.v(viewHolder.nameView, titleColor)
        m_2.p(viewHolder.nameView, nameFontName)

        viewHolder.nameView.text = item.name
        // Stack items pass 0 as the first drawable argument instead of their icon resource, while
        // every row passes the arrow-down drawable as the second.
        m_2.h(
            viewHolder.nameView,
            if (item.isStack) 0 else item.iconResource,
            R.drawable.lr_privacy_manager_ic_arrow_down
        )

        // compoundDrawables is ordered left, top, right, bottom, so index 0 is the left drawable
        // and index 2 the right one, and each is tinted only when set; #ffffff and #ff8b00 are
        // used when uiConfig or its colour is null.
        val drawables = viewHolder.nameView.compoundDrawables
        if (drawables.isNotEmpty()) {
            val d1 = drawables[0]
            val d2 = drawables[2]

            if (d1 != null) DrawableUtils.wrap(d1).setTint(
                Color.parseColor(ConsentRules.uiConfig?.paragraphFontColor ?: "#ffffff")
            )

            if (d2 != null) DrawableUtils.wrap(d2).setTint(
                Color.parseColor(ConsentRules.uiConfig?.accentFontColor ?: "#ff8b00")
            )
        }

        // Only the first child is read, and it must be a Description: the cast throws for any
        // other type, and an empty childItems throws on index 0.
        var desc = items[position].childItems[0] as Description
        m_2.p(viewHolder.tipView, fontName)
        // Holders are recycled, so the tip is set to VISIBLE or GONE on every bind rather than
        // keeping a previous row's state; the shown text is the localized tip label, a line break,
        // then the item's tip.
        if (!desc.tip.isNullOrBlank()) {
            viewHolder.tipView.visibility = View.VISIBLE
            m_2.v(viewHolder.tipView, ConsentRules.uiConfig?.tabTitleFontColor)
            viewHolder.tipView.text = (
                StringBuilder().append(ConsentRules.langLocalization?.tip).append('\n').append(desc.tip).toString()
            )
        } else {
            viewHolder.tipView.visibility = View.GONE
        }


        m_2.v(viewHolder.descriptionView, linkColor)
        m_2.p(viewHolder.descriptionView, fontName)
        m_2.s(viewHolder.descriptionView, ConsentRules.uiConfig?.accentFontColor ?: "#ff8b00")
        viewHolder.descriptionView.movementMethod = LinkMovementMethod.getInstance()
        viewHolder.descriptionView.text = s_2.fromHtml(desc.text)
        // The description is filled but set to GONE on every bind, so a recycled row never shows
        // it at bind time.
        viewHolder.descriptionView.visibility = View.GONE

        // The listener receives the holder and this adapter, and it replaces any listener left
        // from an earlier bind.
        viewHolder.nameView.setOnClickListener(ItemClickListener(2, viewHolder, this))

    }

}
