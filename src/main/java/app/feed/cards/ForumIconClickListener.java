/*
 * Click handler for a recommend card's forum icon that reports the card's current adapter position
 * to an OnItemActionListener.
 */
package app.feed.cards;

import android.view.View;

import app.feed.FeedCardRecyclerAdapter.OnItemActionListener;

import com.syledor.tapatalkpro.directory.feed.CardActionName;

public final class ForumIconClickListener implements View.OnClickListener {;
    public final RecommendCardViewHolder holder;
    public final ItemClickCallback callback;

    public ForumIconClickListener(RecommendCardViewHolder viewHolder, OnItemActionListener onItemActionListener) {
        this.holder = viewHolder;
        this.callback = onItemActionListener;
    }

    @Override
    public final void onClick(View view) {
            ItemClickCallback callback = this.callback;
            // A null callback makes the click do nothing. The cast cannot fail because the
            // constructor only accepts OnItemActionListener. The position is read at click time
            // and passed on as it is.
            if (callback != null) {
                OnItemActionListener itemClickListener = (OnItemActionListener)callback;
                CardActionName card = holder.joinAction;
                int n = this.holder.getAdapterPosition();
                itemClickListener.onItemAction(n);
            }
        }
}
