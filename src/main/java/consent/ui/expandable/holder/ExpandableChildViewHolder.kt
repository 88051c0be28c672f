package consent.ui.expandable.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** An item row under a group of an expandable list. */
abstract class ExpandableChildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
