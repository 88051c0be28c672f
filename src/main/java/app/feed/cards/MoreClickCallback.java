package app.feed.cards;

import com.syledor.tapatalkpro.directory.feed.CardActionName;

/**
 * Receives a card's "view all" / "more" tap with the card's adapter position.
 */
public interface MoreClickCallback {
    void onMoreClick(CardActionName name, int position);
}
