package app.feed;

/** Rows a feed-style list shares; the empty row names its list and carries the text to show. */
public class BaseFeedAdapter {

    public static final class EmptyItem {
        public final String tag;
        public String message;

        public EmptyItem(String tag) {
            this.tag = tag;
        }
    }
}
