/*
 * Handles taps on a tile inside the group card's inner grid. The tile's own position indexes the
 * adapter's dataList, but the listener receives the outer card's position, taken from the
 * adapter's host. Entries are either forum objects or the marker strings "add_more" and
 * "num_30_more"; anything else is ignored.
 */
package app.feed.cards;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.model.MelvodexForum;

public final class GroupItemClickListener implements View.OnClickListener {
    public final TeldaRaGroupHolder.ForumGridAdapter callback;
    public final ForumTagViewHolder holder;

    public GroupItemClickListener(TeldaRaGroupHolder.ForumGridAdapter callback, ForumTagViewHolder holder) {
        this.callback = callback;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
        // The outer card must still be reachable and attached, because its position, not the
        // tile's, is what gets reported.
        if (callback.host == null || null == callback.host.get() || callback.host.get().getAdapterPosition() == RecyclerView.NO_POSITION)
            return;
        if (callback.dataList.get(holder.getAdapterPosition()) instanceof MelvodexForum) {
            // Only forum taps are logged to analytics; the two marker tiles are not.
            MelvodexTracker.getInstance().logFeedCard("Group", "Cell");
            callback.listener.onCardAction(CardActionName.TrendingCard_Group_Card_Open_MelvodexForum, callback.dataList.get(holder.getAdapterPosition()), callback.host.get().getAdapterPosition());
        } else if ("add_more".equals(callback.dataList.get(holder.getAdapterPosition()))) {
            callback.listener.onCardAction(CardActionName.TrendingCard_Group_Card_Add_More, null, callback.host.get().getAdapterPosition());
        } else if ("num_30_more".equals(callback.dataList.get(holder.getAdapterPosition()))) {
            callback.listener.onCardAction(CardActionName.TrendingCard_Group_Card_NUM_30_More, null, callback.host.get().getAdapterPosition());
        }
    }
}
