/*
 * Passes a tap on a user card to both optional listeners, using the holder's current adapter
 * position.
 */
package app.directory.feed

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.feed.CardActionListener
import com.syledor.tapatalkpro.directory.feed.CardActionName
import react.ReactListener

class CardClickListener(
    val holder: PersonViewHolder,
    val actionHandler: CardActionListener?,
    val positionListener: ReactListener?
) : View.OnClickListener {
    override fun onClick(v: View) {
        val position = holder.adapterPosition
        // Taps are ignored while the holder has no adapter position, so neither listener sees
        // NO_POSITION.
        if (position != RecyclerView.NO_POSITION) {
            actionHandler?.onCardAction(CardActionName.COMMON_USER_ITEM_CLICKED, holder.adapterPosition)
            positionListener?.onItemClick(position)
        }
    }
}
