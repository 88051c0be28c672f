package app.feed;

import com.syledor.tapatalkpro.directory.feed.CardActionName;

import app.feed.cards.FeedActionTarget;

/**
 * The card action target as the holders call it; every form of the call reaches onFeedAction.
 */
public interface FeedActionHandler extends FeedActionTarget {
    default void onCardAction(CardActionName name, int position) {
        onFeedAction(name, position);
    }

    default void onMoreAction(CardActionName name, int position) {
        onFeedAction(name, position);
    }

    default void onItemAction(CardActionName name, int position) {
        onFeedAction(name, position);
    }

    default void handleAction(CardActionName name, int position) {
        onFeedAction(name, position);
    }
}
