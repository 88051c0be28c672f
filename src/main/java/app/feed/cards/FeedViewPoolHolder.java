package app.feed.cards;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One view pool for the feed lists of the process, so that card views are reused between them.
 */
public final class FeedViewPoolHolder {
    public final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();

    public static final class Singleton {
        public static final FeedViewPoolHolder instance = new FeedViewPoolHolder();
    }
}
