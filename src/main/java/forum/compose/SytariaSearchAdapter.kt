package forum.compose

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base2.ForumActivity
import app.forum.sytaria.SytariaViewHolder
import com.melvodex.base.cache.dao.entity.Sytaria
import com.melvodex.volvocarsclub.R
import compose.SubforumRecyclerLoader

/**
 * The subforums a new topic can be posted in, as the compose picker lists them (all of them, or
 * those matching the search); a tap hands the subforum to the loader.
 */
class SytariaSearchAdapter(
    private val activity: ForumActivity,
    private val loader: SubforumRecyclerLoader
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val itemList = ArrayList<Any>()

    fun getItems(): ArrayList<Any> = itemList

    /** Empties the list, before the first load. */
    fun reset() {
        itemList.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = itemList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        SytariaViewHolder(LayoutInflater.from(activity).inflate(R.layout.sytaria_itemview, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val sytaria = itemList[position] as? Sytaria ?: return
        (holder as SytariaViewHolder).bindSytaria(sytaria, activity.forumStatus)
        holder.itemView.setOnClickListener {
            activity.forumStatus?.let { loader.selectSytaria(sytaria, it) }
        }
    }
}
