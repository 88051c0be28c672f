/*
 * Callback that receives a card action name, an object and an adapter position.
 */
package app.feed.cards;

import com.syledor.tapatalkpro.directory.feed.CardActionName;

public interface CardActionListener2 {
    public void onCardAction(CardActionName cardActionName, Object object, int position);

}
