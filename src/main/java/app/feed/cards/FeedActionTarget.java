package app.feed.cards;

import com.syledor.tapatalkpro.directory.feed.CardActionName;

/**
 * Receives a card's own action (its "more" icon, a see-more link) with the card's adapter position.
 * Holders keep it in this type and call it through FeedActionHandler.
 */
public interface FeedActionTarget {
    void onFeedAction(CardActionName name, int position);
}
