/*
 * Receives a named card action, its optional argument and the card's adapter position.
 */
package app.feed.cards;

import com.syledor.tapatalkpro.directory.feed.CardActionName;

public interface CardActionCallback {
    void onCardAction(CardActionName type, Object args, int position);
}
