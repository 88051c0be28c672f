package app.feed;

import com.syledor.tapatalkpro.directory.feed.CardActionName;

/**
 * Receives a card's "see all" action, with the card's item and adapter position.
 */
public interface SeeMoreActionListener {
    void onSeeAllAction(CardActionName name, Object item, int position);
}
