/*
 * Lays out groups of member rows in an expandable RecyclerView adapter. The items list drives
 * everything: an ExpandableGroup becomes a group header with its items as children, and the
 * strings "full_loading" and "no_data" become a loading row or an empty-state row with no
 * children. Each view type comes from the runtime class of the item, and that type picks the
 * holder to create and bind. IDs are positions, so callers must notify after changing items.
 */
package app.inbox

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.directory.feed.FeedCardViewHolder
import app.directory.feed.PersonViewHolder
import app.directory.feed.TrendingForumViewHolder
import app.feed.CardActionListener
import app.feed.PlaceholderAdapter.BigLoadingViewHolder
import app.feed.cards.OnCardActionListener
import app.forum.model.ExpandableGroup
import app.message.ui.MessageViewHolder
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter
import com.melvodex.base.model.UserBean
import com.melvodex.volvocarsclub.R

class MemberExpandableAdapter(val context: Context) : AbstractExpandableItemAdapter<RecyclerView.ViewHolder, RecyclerView.ViewHolder>() {

    /**
     * Callers fill this list directly. Entries other than an ExpandableGroup or the two marker
     * strings get the base class's view type, which onCreateGroupViewHolder must match or it
     * throws.
     */
    @JvmField val items = ArrayList<Any>()
    /**
     * Both listeners are read only when holders are created, so they must be set before the first
     * layout. Holders made earlier keep the old value.
     */
    var personActionListener: CardActionListener? = null
    val inflater: LayoutInflater
    var viewAllListener: OnCardActionListener? = null

    /**
     * Returns null for items that are not groups. For a group, an out-of-range childPosition
     * throws from the list and does not return null.
     */
    fun getChildItem(groupPosition: Int, childPosition: Int): Any? {
        return if (getGroupItem(groupPosition) is ExpandableGroup<*>) {
            (getGroupItem(groupPosition) as ExpandableGroup<*>).items[childPosition]
        } else {
            null
        }
    }

    fun getGroupItem(groupPosition: Int): Any? {
        return items[groupPosition]
    }

    override fun getChildCount(groupPosition: Int): Int {
        return if (getGroupItem(groupPosition) is ExpandableGroup<*>) {
            (getGroupItem(groupPosition) as ExpandableGroup<*>).items.size
        } else {
            0
        }
    }

    /**
     * The ID names a slot, not a member: once items or a group's children are reordered, the same
     * ID refers to a different entry.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    /**
     * A UserBean child is a member row and a String child is the view-all row. For example,
     * children [userA, userB, "more"] yield types 3, 3 and 7.
     */
    override fun getChildItemViewType(groupPosition: Int, childPosition: Int): Int {
        if (getChildItem(groupPosition, childPosition) is UserBean) {
            return CARD_TYPE_PERSON
        } else if (getChildItem(groupPosition, childPosition) is String) {
            return CARD_TYPE_VIEW_ALL
        }
        return super.getChildItemViewType(groupPosition, childPosition)
    }

    override fun getGroupCount(): Int {
        return items.size
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    /**
     * Group and child view types are separate spaces. Here 3 means a forum title header, while for
     * children it means a member row.
     */
    override fun getGroupItemViewType(groupPosition: Int): Int {
        if (getGroupItem(groupPosition) is ExpandableGroup<*>) {
            return CARD_TYPE_PERSON
        } else if (getGroupItem(groupPosition) is String) {
            return if ("full_loading" == getGroupItem(groupPosition)) {
                CARD_TYPE_FULL_LOADING
            } else if ("no_data" == getGroupItem(groupPosition)) {
                CARD_TYPE_NO_DATA
            } else {
                super.getGroupItemViewType(groupPosition)
            }
        }
        return super.getGroupItemViewType(groupPosition)
    }

    /**
     * Only member rows are bound, together with the group's forum. The view-all holder gets its
     * label when it is created and is not rebound.
     */
    override fun onBindChildViewHolder(holder: RecyclerView.ViewHolder, groupPosition: Int, childPosition: Int, viewType: Int) {
        if (holder is PersonViewHolder && getGroupItem(groupPosition) is ExpandableGroup<*> && getChildItem(groupPosition, childPosition) is UserBean) {
            (holder as PersonViewHolder).bind(
                (getGroupItem(groupPosition) as ExpandableGroup<*>).forum,
                getChildItem(groupPosition, childPosition) as UserBean, true
            )
        }
    }

    /**
     * The no-data row always shows the same icon and tip. The loading holder is left unbound.
     */
    override fun onBindGroupViewHolder(holder: RecyclerView.ViewHolder, groupPosition: Int, viewType: Int) {
        if (holder is TrendingForumViewHolder && getGroupItem(groupPosition) is ExpandableGroup<*>) {
            (holder as TrendingForumViewHolder).bind(getGroupItem(groupPosition) as ExpandableGroup<*>, true)
        } else if (holder is MessageViewHolder) {
            holder.messageIcon.setImageResource(R.drawable.empty_group)
            holder.messageText.setText(com.melvodex.iap.R.string.tk_select_member_nodata_tip)
        }
    }

    /**
     * Returning false means a tap on a group row never expands or collapses it through this
     * callback.
     */
    override fun onCheckCanExpandOrCollapseGroup(
        holder: RecyclerView.ViewHolder,
        groupPosition: Int,
        x: Int,
        y: Int,
        expand: Boolean
    ): Boolean {
        return false
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = inflater
        return when (viewType) {
            CARD_TYPE_PERSON -> {
                val holder = PersonViewHolder(
                    inflater.inflate(R.layout.layout_person_item, parent, false),
                    personActionListener
                )
                // Member rows in this list hide both the follow button and the forum name.
                holder.showFollowButton = false
                holder.showForumName = false
                holder
            }
            CARD_TYPE_VIEW_ALL -> FeedCardViewHolder(inflater.inflate(R.layout.layout_view_all, parent, false), viewAllListener, this.context.getString(com.melvodex.iap.R.string.tk_search_member_upper_case))
            else -> throw IllegalStateException("view type $viewType")
        }
    }

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = inflater
        return when (viewType) {
            CARD_TYPE_PERSON -> TrendingForumViewHolder(inflater.inflate(R.layout.layout_group_title, parent, false), null)
            CARD_TYPE_FULL_LOADING -> BigLoadingViewHolder(inflater.inflate(com.melvodex.iap.R.layout.big_loading, parent, false))
            CARD_TYPE_NO_DATA -> MessageViewHolder(inflater.inflate(R.layout.no_data_view, parent, false))
            else -> throw IllegalStateException("view type $viewType")
        }
    }

    companion object {
        private val CARD_TYPE_FULL_LOADING = 4
        private val CARD_TYPE_NO_DATA = 8
        private val CARD_TYPE_PERSON = 3
        private val CARD_TYPE_VIEW_ALL = 7
    }

    init {
        // Stable IDs have to be set before the adapter gets observers, and the IDs used are the
        // positions returned above.
        this.setHasStableIds(true)
        this.inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }
}
