package app.feed.cards;

import com.syledor.tapatalkpro.directory.feed.CardActionName;

/**
 * Receives a tap on a cell of a feed card, with the card's item and adapter position.
 */
public interface CardActionHandler {
    void onCellClickAction(CardActionName name, Object item, int position);
}
