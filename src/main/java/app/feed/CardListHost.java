package app.feed;

/**
 * A list that shows cards and lets a card's menu change it: a card whose item was removed (a
 * topic deleted or moved, a feed card hidden) leaves the list, and refresh redraws it. Lists
 * that never drop a card keep the defaults.
 */
public interface CardListHost {
    default void onItemRemoved(Object item) {
    }

    default void refresh() {
    }
}
