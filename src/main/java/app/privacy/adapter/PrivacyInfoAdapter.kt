/*
 * Expandable list adapter for privacy categories. Each group row shows a category name with an
 * arrow that reflects its expansion. Each child row holds a description, a nested list, an
 * audit-id block and a tip. syncExpandedStates copies each Category's isExpanded flag into the
 * base list's expanded array, so it should run after those flags change. Taps on nested notices
 * are forwarded to ItemClickListener.
 */
package app.privacy.adapter

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.room.m_2
import compat.ColorCompat
import app.consent.config.ConsentRules
import app.util2.LinkClickListener
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.Category
import com.selmemex.mobilesdk.model.ConsentNotice
import com.selmemex.mobilesdk.util.CustomLinkActionTextView
import consent.ui.expandable.holder.ExpandableChildViewHolder
import consent.ui.expandable.holder.ExpandableGroupViewHolder

class PrivacyInfoAdapter constructor(
    context: FragmentActivity,
    listOfTopic: List<Category>,
    val subHeadingTextColor: String?,
    val headingTextColor: String?,
    val itemClickListener: ItemClickListener,
    val customFontBold: String,
    val customFontlRegular: String?,
    val linkClickListener: LinkClickListener?
) : BaseGroupAdapter<PrivacyInfoAdapter.GroupViewHolder, PrivacyInfoAdapter.ChildViewHolder>(listOfTopic) {

    /**
     * Exposed as a plain Activity so listeners such as DialogClickListener can build dialogs and
     * reach the application context through it.
     */
    val activity: Activity = context

    /**
     * Receives notice taps from ChildViewHolder as the notice's position, listOf and id, passed as
     * category, purpose and vendor in that order.
     */
    interface ItemClickListener {
        fun onItemClicked(category: Int, purpose: Int, vendor: Int)
    }

    /**
     * Allocates a new array sized to the current group count, so its length always matches the
     * groups. For example, flags false, true, false yield [false, true, false]. Every group must
     * be a Category or the cast throws.
     */
    fun syncExpandedStates() {
        expandableList.expanded = BooleanArray(expandableList.groups.size)
        for (i in 0 until expandableList.groups.size) {
            expandableList.expanded[i] = (expandableList.groups[i] as Category).isExpanded
        }
    }

    inner class GroupViewHolder(itemView: View) : ExpandableGroupViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tvGroupName)
        /**
         * Expanded groups show the down arrow and collapsed groups the up arrow, both tinted with
         * the configured accent font color.
         */
        override fun onExpanded() {
            val drawable = ColorCompat.getDrawable(
                activity,
                R.drawable.lr_privacy_manager_ic_arrow_down
            )
            m_2.e(drawable, nameView, ConsentRules.uiConfig?.accentFontColor)
        }

        override fun onCollapsed() {
            val drawable = ColorCompat.getDrawable(
                activity,
                R.drawable.lr_privacy_manager_ic_arrow_up
            )
            m_2.e(drawable, nameView, ConsentRules.uiConfig?.accentFontColor)
        }
    }

    internal var noticeAdapter: ConsentNoticeAdapter? = null
    var stackDetailsAdapter: StackDetailsAdapter? = null

    /**
     * Inner, so a tapped notice reaches the adapter's item click listener.
     */
    inner class ChildViewHolder(itemView: View) : ExpandableChildViewHolder(itemView), ConsentNoticeAdapter.NoticeListener {

        val descriptionView: CustomLinkActionTextView = itemView.findViewById(R.id.pmGroupDescTv)
        val groupRecycler: RecyclerView = itemView.findViewById(R.id.pmGroupRv)

        val auditLayout: ConstraintLayout = itemView.findViewById(R.id.pmGroupAuditLayout)
        val auditTitleView: TextView = itemView.findViewById(R.id.pmAuditTitleTv)
        val resetView: TextView = itemView.findViewById(R.id.pmAuditResetTv)
        val copyView: TextView = itemView.findViewById(R.id.pmAuditCopyTv)
        /**
         * codeView is the view that CodeTextUpdater rewrites after an audit-id reset is confirmed.
         */
        val codeView: TextView = itemView.findViewById(R.id.pmAuditCodeTv)

        val tipView: TextView = itemView.findViewById(R.id.pmTipTv)

        override fun onTopicClicked(notice: ConsentNotice?) {
            // Null notices are ignored.
            notice?.let { itemClickListener.onItemClicked(it.position, it.listOf, it.id) }
        }
    }

}
