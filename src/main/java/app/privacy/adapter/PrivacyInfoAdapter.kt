package app.privacy.adapter

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.room.m_2
import app.color.ColorCompat
import app.consent.config.ConsentRules
import app.util2.LinkClickListener
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.model.Category
import com.selmemex.mobilesdk.util.CustomLinkActionTextView
import consent.ui.expandable.holder.ExpandableChildViewHolder
import consent.ui.expandable.holder.ExpandableGroupViewHolder

class PrivacyInfoAdapter constructor(
    activity: FragmentActivity,
    categories: ArrayList<Category>,
    val title: String?,
    val body: String?,
    val listener: ItemClickListener,
    val resetText: String?,
    val cancelText: String?,
    val config: LinkClickListener?
) : BaseGroupAdapter<PrivacyInfoAdapter.GroupViewHolder, PrivacyInfoAdapter.ChildViewHolder>(categories) {

    /**
     * Exposed as a property so the inner holders and DialogClickListener can reach it.
     */
    val activity: Activity = activity

    interface ItemClickListener {
        fun onItemClicked(category: Int, purpose: Int, vendor: Int)
    }

    /**
     * Rebuilds the state array from scratch, one entry per item, copying each Category's
     * isExpanded. Earlier states are discarded. Every item must be a Category or the cast throws.
     */
    fun syncExpandedStates() {
        expandableList.expandedStates = BooleanArray(expandableList.items.size)
        for (i in 0 until expandableList.items.size) {
            expandableList.expandedStates[i] = (expandableList.items[i] as Category).isExpanded
        }
    }

    inner class GroupViewHolder(itemView: View) : ExpandableGroupViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tvGroupName)
        /**
         * Expanded rows get the down arrow and collapsed rows the up arrow. Both go to m_2.e with
         * the accent font colour, which may be null.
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

    /**
     * Both stay null until assigned from outside.
     */
    var expandController2: ConsentNoticeAdapter? = null
    var selectionHelper: StackDetailsAdapter? = null

    /**
     * Nested, not inner, so it holds no reference to the adapter or its activity.
     */
    class ChildViewHolder(itemView: View) : ExpandableChildViewHolder(itemView), ConsentNoticeAdapter.NoticeListener {

        companion object {
            const val viewType: Int = 0

        }
        val descriptionView: CustomLinkActionTextView = itemView.findViewById(R.id.pmGroupDescTv)
        val groupRecycler: RecyclerView = itemView.findViewById(R.id.pmGroupRv)

        val auditLayout: ConstraintLayout = itemView.findViewById(R.id.pmGroupAuditLayout)
        val auditTitleView: TextView = itemView.findViewById(R.id.pmAuditTitleTv)
        val resetView: TextView = itemView.findViewById(R.id.pmAuditResetTv)
        val copyView: TextView = itemView.findViewById(R.id.pmAuditCopyTv)
        val codeView: TextView = itemView.findViewById(R.id.pmAuditCodeTv)

        val tipView: TextView = itemView.findViewById(R.id.pmTipTv)
    }

}
