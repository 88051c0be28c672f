package app.feed;

import com.syledor.tapatalkpro.directory.feed.CardActionName;

import app.feed.cards.CardActionCallback;
import app.feed.cards.ItemClickCallback;
import app.feed.cards.MoreClickCallback;

/**
 * The listener types the feed card holders take from their adapter.
 */
public final class FeedCardRecyclerAdapter {

    private FeedCardRecyclerAdapter() {
    }

    /** "View all" on a card. */
    public interface OnViewAllListener extends MoreClickCallback {
        default void onViewAll(CardActionName name, int position) {
            onMoreClick(name, position);
        }
    }

    /** A tap on a card's row or its forum icon. */
    public interface OnItemActionListener extends ItemClickCallback {
        default void onItemAction(int position) {
            onItemClick(position);
        }
    }

    /** An action on an item inside a card's nested list. */
    public interface OnRecommendItemListener extends CardActionCallback {
    }
}
