/*
 * Renders each storage disclosure as a card of labelled lines for identifier, storage type, cookie
 * refresh, maximum age and domain, plus an optional collapsible list of the purposes it serves.
 * setDisclosures swaps in a new list and redraws. onCreateViewHolder stores the parent context,
 * which onBindViewHolder and the expand ClickListener later use for drawables. Each bind shows or
 * hides every line from the disclosure's fields, builds purpose rows from the shared vendor list
 * and hands them to a fresh SwitchGroupAdapter in the nested recycler, which stays collapsed until
 * the title is tapped.
 */
package app.privacy.adapter

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Spanned
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.m_2
import app.consent.config.ConsentRules
import app.privacy.ui.DisclosureItemBinding
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.Disclosure
import com.selmemex.mobilesdk.model.DisclosureType
import com.selmemex.mobilesdk.model.SwitchCategory
import com.selmemex.mobilesdk.model.configuration.LangLocalization
import compat.ColorCompat
import privacy.consent.TimeSpanFormatter
import java.util.Locale

internal class DisclosureAdapter(
    private val textColor: String?,
    private val fontName: String?,
    private val boldFontName: String?,
    private val strokeColor: String?,
    private val localization: LangLocalization?,
    private val language: String?
) : RecyclerView.Adapter<DisclosureAdapter.DisclosureViewHolder>() {

    /**
     * Set in onCreateViewHolder, which RecyclerView calls before it binds that holder, so reads
     * during binds and clicks find it initialised.
     */
    lateinit var context: Context
    private var disclosures: List<Disclosure>? = emptyList()
    /**
     * Reassigned on every bind that has purposes. Each row's nested recycler keeps its own
     * instance, so this field refers only to the most recently bound one.
     */
    private lateinit var purposesAdapter: SwitchGroupAdapter


    fun setDisclosures(disclosures: List<Disclosure>?) {
        this.disclosures = disclosures
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = disclosures?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DisclosureViewHolder {
        context = parent.context
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.lr_privacy_manager_item_disclosure,
            parent, false
        )
        return DisclosureViewHolder(DisclosureItemBinding.bind(itemView))
    }

    override fun onBindViewHolder(holder: DisclosureViewHolder, position: Int) = with(holder) {
        val disclosure: Disclosure? = disclosures?.get(position)
        val categories = ArrayList<SwitchCategory>()
        disclosure?.apply {
            m_2.v(identifierView, textColor)
            m_2.v(storageTypeView, textColor)
            m_2.v(durationView, textColor)
            m_2.v(refreshView, textColor)
            m_2.v(hostView, textColor)
            m_2.v(expandTitleView, textColor)

            m_2.p(identifierView, fontName)
            m_2.p(storageTypeView, fontName)
            m_2.p(durationView, fontName)
            m_2.p(refreshView, fontName)
            m_2.p(hostView, fontName)
            m_2.p(expandTitleView, fontName)

            (itemLayout.background?.current as? GradientDrawable)?.let {
                m_2.f(it, strokeColor)
            }

            // Every line sets its visibility on both branches because holders are recycled: a line
            // shown for one disclosure must be hidden again when the next disclosure lacks that
            // field.
            if (identifier.isNullOrEmpty()) {
                identifierView.visibility = View.GONE
            } else {
                val title = localization?.identifier ?: ""
                identifierView.text = formatLabel(title, identifier ?: "")
                identifierView.visibility = View.VISIBLE
            }

            if (type?.name.isNullOrEmpty()) {
                storageTypeView.visibility = View.GONE
                refreshView.visibility = View.GONE
            } else {
                val title = localization?.type ?: ""
                // The enum name is lowercased and its first letter capitalised, so COOKIE becomes
                // "Cookie" and the line reads as the bold label, a colon, then Cookie.
                storageTypeView.text = formatLabel(
                    title, type?.name?.lowercase(Locale.getDefault())
                        ?.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() } ?: ""
                )
                storageTypeView.visibility = View.VISIBLE

                // The refresh line appears only for cookies with a known refresh flag; true picks
                // the refreshing text and false the not-refreshing text.
                if (type == DisclosureType.COOKIE && cookieRefresh != null) {
                    refreshView.visibility = View.VISIBLE
                    val title = localization?.deviceStorageCookieRefresh ?: ""
                    val refreshSubtext = if (cookieRefresh == true) {
                        localization?.refreshingCookieText ?: ""
                    } else {
                        localization?.notRefreshingCookieText ?: ""
                    }
                    refreshView.text = formatLabel(title, refreshSubtext)
                } else {
                    refreshView.visibility = View.GONE
                }
            }

            // A null, zero or negative age hides the line; a positive value is formatted in the
            // locale built from language.
            if (maxAgeSeconds != null && maxAgeSeconds!! > 0) {
                val title = localization?.maxAgeSeconds ?: ""
                val duration = maxAgeSeconds?.let {
                    TimeSpanFormatter.formatDuration(
                        TimeSpanFormatter(Locale.forLanguageTag(language)), it
                    )
                } ?: ""
                durationView.text = formatLabel(title, duration)
                durationView.visibility = View.VISIBLE
            } else {
                durationView.visibility = View.GONE
            }


            if (domain.isNullOrEmpty()) {
                hostView.visibility = View.GONE
            } else {
                val title = localization?.domain ?: ""
                hostView.text = formatLabel(title, domain ?: "")
                hostView.visibility = View.VISIBLE
            }


            // Each purpose id is converted to Int and matched against the vendor list's purposes.
            // The row title is that purpose's translated name, or null when no id matches.
            purposes?.forEach { purpose ->
                val title = ConsentRules.vendorList?.purposesList?.find { it.id == purpose.toInt() }?.getTranslated(language)?.name
                categories.add(SwitchCategory(1, title, 0, false, false, 104))
            }
        }

        // Purpose rows exist only when the disclosure lists purposes; otherwise both the expand
        // title and the nested list are hidden.
        if (categories.isNotEmpty()) {
            expandTitleView.text = localization?.purposes ?: ""
            expandTitleView.contentDescription = localization?.accessibilityDisclosurePurpose ?: ""
            val drawable = ColorCompat.getDrawable(context, R.drawable.lr_privacy_manager_ic_arrow_down_white)
            m_2.e(drawable, expandTitleView, ConsentRules.uiConfig?.accentFontColor )
            expandableTitleLayout.setOnClickListener(
                ClickListener(
                    holder,
                    this@DisclosureAdapter
                )
            )

            // A fresh adapter per bind keeps one row's purpose list from leaking into another. The
            // list is reset to GONE and the down arrow is set above, so a rebound row always
            // starts collapsed.
            purposesAdapter = SwitchGroupAdapter(null, textColor, fontName, boldFontName)
            purposesRecycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            purposesRecycler.adapter = purposesAdapter
            purposesRecycler.visibility = View.GONE
            purposesRecycler.setHasFixedSize(false)
            purposesRecycler.isNestedScrollingEnabled = false
            purposesAdapter.setCategories(categories)
            expandTitleView.visibility = View.VISIBLE
        } else {
            expandTitleView.visibility = View.GONE
            purposesRecycler.visibility = View.GONE
        }
    }

    class DisclosureViewHolder(binding: DisclosureItemBinding) : RecyclerView.ViewHolder(binding.root) {
        val itemLayout: ConstraintLayout = binding.clDisclosureItem
        val identifierView: TextView = binding.tvIdentifier
        val storageTypeView: TextView = binding.tvStorageType
        val durationView: TextView = binding.tvMaxStorageDuration
        val refreshView: TextView = binding.tvRefreshCookie
        val hostView: TextView = binding.tvHost
        val expandableTitleLayout: ConstraintLayout = binding.disclosureExpandableTitle.root
        val expandTitleView: TextView = binding.disclosureExpandableTitle.expandTitle
        val purposesRecycler: RecyclerView = binding.rvPurposesGroup
    }

    /**
     * Holds the holder rather than a position, so the toggle acts on whatever row that holder now
     * displays.
     */
    private class ClickListener(private val holder: DisclosureViewHolder, val adapter: DisclosureAdapter) : View.OnClickListener {

        override fun onClick(view: View?) {
            // The nested list's visibility is the only expand state. GONE means collapsed, so a
            // tap shows the list with an up arrow; any other state collapses it with a down arrow.
            if (holder.purposesRecycler.visibility == View.GONE) {
                val drawable = ColorCompat.getDrawable(adapter.context, R.drawable.lr_privacy_manager_ic_arrow_up_white)
                m_2.e(
                    drawable,
                    holder.expandTitleView,
                    ConsentRules.uiConfig?.accentFontColor
                )
                holder.purposesRecycler.visibility = View.VISIBLE

            } else {
                val drawable = ColorCompat.getDrawable(adapter.context, R.drawable.lr_privacy_manager_ic_arrow_down_white)
                m_2.e(
                    drawable,
                    holder.expandTitleView,
                    ConsentRules.uiConfig?.accentFontColor
                )
                holder.purposesRecycler.visibility = View.GONE

            }
        }
    }


    companion object {
        /**
         * Bolds only the label part. For label "Type" and value "Cookie", the text is "Type:
         * Cookie" and the span covers indexes 0 to 4, leaving the colon and the value in regular
         * weight.
         */
        fun formatLabel(label: String, value: String): SpannableString {
            val str = SpannableString("$label: $value")
            str.setSpan(StyleSpan(Typeface.BOLD), 0, label.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return str
        }
    }
}
