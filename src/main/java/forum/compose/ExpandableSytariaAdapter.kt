package forum.compose

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseActivity
import app.forum.model.ExpandableGroup
import app.forum.sytaria.SytariaViewHolder
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter
import com.melvodex.base.cache.dao.entity.Sytaria
import com.melvodex.base.forum.ForumStatus
import com.melvodex.volvocarsclub.R
import com.syledor.tapatalkpro.directory.feed.CardActionName

/**
 * The forums to post a new topic in, one group each with its subforums as children, after a
 * header group. A tap on a group goes to the group listener; a tap on a subforum goes through the
 * forum's access check (the activity's card action) before the composer opens.
 */
class ExpandableSytariaAdapter(
    private val activity: BaseActivity,
    val expandManager: RecyclerViewExpandableItemManager,
    private val groupListener: GroupClickListener,
    private val childListener: ChildClickListener
) : AbstractExpandableItemAdapter<RecyclerView.ViewHolder, RecyclerView.ViewHolder>() {

    fun interface GroupClickListener {
        fun onGroupClick(groupPosition: Int)
    }

    fun interface ChildClickListener {
        fun onChildClick(status: ForumStatus?, groupPosition: Int, childPosition: Int)
    }

    val groups = ArrayList<ExpandableGroup<Any>>()

    /** The first row, titled with the screen's question; it has no forum. */
    val headerGroup = ExpandableGroup<Any>().apply {
        label = activity.getString(R.string.common_select_forum)
    }

    class GroupHolder(view: android.view.View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(android.R.id.text1)
    }

    override fun getGroupCount(): Int = groups.size

    override fun getChildCount(groupPosition: Int): Int = groups[groupPosition].getItems().size

    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    override fun getChildId(groupPosition: Int, childPosition: Int): Long = childPosition.toLong()

    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        GroupHolder(LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false))

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        SytariaViewHolder(LayoutInflater.from(activity).inflate(R.layout.sytaria_itemview, parent, false))

    override fun onBindGroupViewHolder(holder: RecyclerView.ViewHolder, groupPosition: Int, viewType: Int) {
        val group = groups[groupPosition]
        (holder as GroupHolder).title.text = group.forum?.name ?: group.label
        holder.itemView.setOnClickListener { groupListener.onGroupClick(groupPosition) }
    }

    override fun onBindChildViewHolder(holder: RecyclerView.ViewHolder, groupPosition: Int, childPosition: Int, viewType: Int) {
        val sytaria = groups[groupPosition].items[childPosition] as? Sytaria ?: return
        val sytariaHolder = holder as SytariaViewHolder
        sytariaHolder.sytaria = sytaria
        sytariaHolder.bindDetails(sytaria)
        holder.itemView.setOnClickListener {
            com.applovin.exoplayer2.i.n_2(activity, 0).onCardAction(
                CardActionName.TrendingCard_ForumFeed_SytaRia_NestedItem_Click, sytaria, holder.adapterPosition
            )
        }
    }

    /** Groups stay expanded: a tap on a group is the group listener's. */
    override fun onCheckCanExpandOrCollapseGroup(holder: RecyclerView.ViewHolder, groupPosition: Int, x: Int, y: Int, expand: Boolean): Boolean = false
}
