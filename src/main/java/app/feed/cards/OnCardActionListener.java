/*
 * Callback for a card's more action, with the action, card data and position.
 */
package app.feed.cards;

import com.syledor.tapatalkpro.directory.feed.CardActionName;

public interface OnCardActionListener {
    void onMoreAction(CardActionName actionName, Object oCardData, int position);
}
