package consent.ui.expandable.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import listener.ExpandableAdapterGroup

/**
 * A group header row: a tap opens or closes the group through the adapter.
 */
abstract class ExpandableGroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    var adapter: ExpandableAdapterGroup? = null

    init {
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val nowExpanded = adapter?.onGroupClick(adapterPosition) ?: return
        if (nowExpanded) expand() else collapse()
    }

    fun expand() = onExpanded()

    fun collapse() = onCollapsed()

    open fun onExpanded() {}

    open fun onCollapsed() {}
}
