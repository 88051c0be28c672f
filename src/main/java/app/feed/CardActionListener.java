/*
 * Callback contract that reports which named action was taken on the card at a given list
 * position.
 */
package app.feed;

import com.syledor.tapatalkpro.directory.feed.CardActionName;

public interface CardActionListener {
    void onCardAction(CardActionName action, int position);
}
