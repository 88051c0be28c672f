/*
 * Adds vertical spacing between cards in a RecyclerView list: a 12dp gap above the first card and
 * below every card except the last. Pixels are converted with the context of the
 * RecommendCardViewHolder given at construction.
 */
package app.feed.cards;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DimenUtils;

public final class CardSpacingDecoration extends RecyclerView.ItemDecoration {
    public final RecommendCardViewHolder holder;

    public CardSpacingDecoration(RecommendCardViewHolder viewHolder) {
        super();
        this.holder = viewHolder;
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        super.getItemOffsets(rect, view, recyclerView, state);
        int n = recyclerView.getChildAdapterPosition(view);
        RecommendCardViewHolder viewHolder = this.holder;
        if (n == 0) {
            rect.top = DimenUtils.dpToPx(viewHolder.itemView.getContext(), 12.0F);
        } else {
            rect.top = 0;
        }
        // Example with three items: position 0 gets top 12dp and bottom 12dp, position 1 gets top
        // 0 and bottom 12dp, and position 2 gets top 0 and bottom 0; a lone item gets top 12dp and
        // bottom 0.
        if (n == recyclerView.getAdapter().getItemCount() - 1) {
            rect.bottom = 0;
        } else {
            rect.bottom = DimenUtils.dpToPx(viewHolder.itemView.getContext(), 12.0F);
        }
    }
}
