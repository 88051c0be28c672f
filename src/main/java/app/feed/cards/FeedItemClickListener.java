package app.feed.cards;

/**
 * The screen that opens a recommended forum tapped in a feed card; the adapter reads the screen's
 * activity and adapter from it.
 */
public interface FeedItemClickListener {
}
