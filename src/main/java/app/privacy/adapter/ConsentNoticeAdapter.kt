/*
 * Binds a list of consent notices to rows that each show one TextView title, styled from the
 * constructor's colour and font and from the shared UI config, and reports taps through
 * NoticeListener. setNotices replaces the whole list and redraws every row. onBindViewHolder then
 * reads the notice at each position, styles the title and its side icons, and attaches a
 * ClickListener that carries that notice back to the listener.
 */
package app.privacy.adapter

import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.room.m_2
import app.consent.config.ConsentRules
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.ConsentNotice
import androidx.core.graphics.drawable.DrawableCompat as DrawableUtils

internal class ConsentNoticeAdapter(private val textColor: String?, val listener: NoticeListener, private val boldFontName: String) :
    RecyclerView.Adapter<ConsentNoticeAdapter.NoticeViewHolder>() {
    /**
     * Null is allowed; getItemCount then reports zero, so no row is bound.
     */
    private var notices: List<ConsentNotice>? = ArrayList()


    fun setNotices(notices: List<ConsentNotice>?) {
        this.notices = notices
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = this.notices?.size ?: 0


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoticeViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.lr_privacy_manager_item_group_child_topics, parent, false)
        return NoticeViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: NoticeViewHolder, position: Int) = with(holder) {
        val notice: ConsentNotice? = notices?.get(position)
        titleView.apply {
            movementMethod = LinkMovementMethod.getInstance()
            m_2.v(this, textColor)
            text = notice?.title
            m_2.p(this, boldFontName)
            notice?.let {
                m_2.h(this, it.iconResource, R.drawable.lr_privacy_manager_ic_arrow_right)
            }
            // Index 0 is the left compound drawable and index 2 the right one. Each is tinted only
            // when paragraphFontColor is non-blank, and a value Color.parseColor cannot read makes
            // it throw IllegalArgumentException.
            compoundDrawables.let { drawables ->
                if (drawables.isNotEmpty()) {
                    drawables[0]?.apply {
                        if (!ConsentRules.uiConfig?.paragraphFontColor.isNullOrBlank()) {
                            DrawableUtils.wrap(this).setTint(Color.parseColor(ConsentRules.uiConfig?.paragraphFontColor))
                        }
                    }
                    drawables[2]?.apply {
                        if (!ConsentRules.uiConfig?.paragraphFontColor.isNullOrBlank()) {
                            DrawableUtils.wrap(this).setTint(Color.parseColor(ConsentRules.uiConfig?.paragraphFontColor))
                        }
                    }
                }
            }
        }

        // A new listener is made on each bind, so a recycled row reports the notice it currently
        // shows, which may be null.
        titleView.setOnClickListener(ClickListener(notice, this@ConsentNoticeAdapter))

    }

    class NoticeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.tvGroupName)
    }

    private class ClickListener(val notice: ConsentNotice?, val adapter: ConsentNoticeAdapter) : View.OnClickListener {
        override fun onClick(view: View?) {
            adapter.listener.onTopicClicked(notice)
        }
    }

    interface NoticeListener {
         fun onTopicClicked(notice: ConsentNotice?)
    }

}
