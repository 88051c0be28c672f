/*
 * Card row holder that applies a theme-picked background and card elevation, and routes taps to
 * either an item-click listener or a card-action listener. Each constructor passes one listener to
 * bind and null for the other.
 */
package app.directory.feed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.cards.OnCardActionListener;
import app.follow2.OnItemClickListener;
import app.util.ThemeDrawables;

import com.syledor.tapatalkpro.directory.feed.CardActionName;
import com.melvodex.iap.R;

/**
 * reusable feed card view holder with a common click action
 */
public final class FeedCardViewHolder extends RecyclerView.ViewHolder {

    public FeedCardViewHolder(View itemView, OnCardActionListener actionListener, String title) {
        super(itemView);
        // The title is applied after bind and only when the root view itself is a TextView, so
        // other layouts keep their own text.
        bind(null, actionListener);

        // title
        if (itemView instanceof TextView) {
            ((TextView) itemView).setText(title);
        }
    }

    public FeedCardViewHolder(View itemView, OnItemClickListener clickListener) {
        super(itemView);
        bind(clickListener, null);
    }

    /**
     * Calling bind again replaces the earlier click handler, since a view keeps one
     * OnClickListener.
     */
    public void bind(OnItemClickListener clickListener, OnCardActionListener actionListener) {
        itemView.setBackgroundColor(ThemeDrawables.getThemedColor(itemView.getContext(),
                R.color.text_white,
                R.color.black_1c1c1f));

        itemView.setElevation(itemView.getContext().getResources().getDimension(com.melvodex.volvocarsclub.R.dimen.card_shadow_size));

        // common click listener for card
        itemView.setOnClickListener(v -> {
            // Taps on a holder that has no adapter position, such as one being removed, are
            // ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            if (clickListener != null) {
                clickListener.onItemClick(getAdapterPosition(), v);
            }
            if (actionListener != null) {
                // Reported as a view-all action with no payload, at the tapped row's position.
                actionListener.onMoreAction(CardActionName.COMMON_VIEW_ALL, null, getAdapterPosition());
            }
        });
    }
}
