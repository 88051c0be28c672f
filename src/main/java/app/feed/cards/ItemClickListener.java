package app.feed.cards;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syledor.tapatalkpro.directory.feed.CardActionName;

import app.feed.FeedCardRecyclerAdapter;
import app.privacy.adapter.StackDetailsAdapter;

/**
 * Click on a group card's "view all" button. Type 0: data is the TrendingGroupHolder, param its
 * view-all listener (a null listener makes the click do nothing). Type 2: data is a
 * StackDetailsAdapter.StackViewHolder, whose description the click shows.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final int type;
    public final Object data;
    public final Object param;

    public ItemClickListener(int type, Object data, Object param) {
        this.type = type;
        this.data = data;
        this.param = param;
    }

    @Override
    public void onClick(View view) {
        if (type == 0 && param != null) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) data;
            ((FeedCardRecyclerAdapter.OnViewAllListener) param).onViewAll(CardActionName.TrendingCard_Group_Card_ViewAll, holder.getAdapterPosition());
        }
        if (type == 2) ((StackDetailsAdapter.StackViewHolder) data).getDescriptionView().setVisibility(View.VISIBLE);
    }
}
