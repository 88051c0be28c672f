/*
 * Contract through which feed cards report a card action together with the item it concerns and
 * that item's position.
 */
package app.feed;

import com.syledor.tapatalkpro.directory.feed.CardActionName;

public interface CardActionListener2 {
    void onCardAction(CardActionName trendingCardFeedForumfeedGalleryItemClick,
                      Object recommend, int position);
}
