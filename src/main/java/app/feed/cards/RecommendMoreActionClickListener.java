/*
 * Click handler for a recommend card's more-action icon that forwards the holder's moreAction and
 * adapter position to a FeedActionHandler.
 */
package app.feed.cards;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.FeedActionHandler;

import com.syledor.tapatalkpro.directory.feed.CardActionName;

public final class RecommendMoreActionClickListener implements View.OnClickListener {;
    public final RecommendCardViewHolder holder;
    public final FeedActionTarget callback;

    public RecommendMoreActionClickListener(RecommendCardViewHolder viewHolder, FeedActionHandler feedCardRecyclerAdapter) {
        this.holder = viewHolder;
        this.callback = feedCardRecyclerAdapter;
    }

    @Override
    public final void onClick(View view) {
            RecommendCardViewHolder viewHolder = this.holder;
            FeedActionTarget callback = null;
            // Nothing is sent when the holder has no adapter position, the callback is null or
            // moreAction is unset. moreAction is read at click time, so whatever value the holder
            // holds then is the one sent.
            if (viewHolder.getAdapterPosition() != RecyclerView.NO_POSITION && (callback = this.callback) != null) {
                if(viewHolder.moreAction != null){
                    FeedActionHandler recyclerAdapter = (FeedActionHandler)callback;
                    CardActionName subscribeForum_QuitFollow = holder.moreAction;
                    int n = holder.getAdapterPosition();
                    recyclerAdapter.onItemAction(subscribeForum_QuitFollow, n);
                }

            }
    }
}
