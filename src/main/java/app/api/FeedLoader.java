/*
 * Holds the application context and the value types used by the feed screens: a forum card list, a
 * feed page with its paging data, and titled sections of items. FeedPageFetcher reads the context
 * from here to build its request.
 */
package app.api;

import android.content.Context;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.melvodex.base.model.MelvodexForum;

import java.util.ArrayList;

public final class FeedLoader {

    public final Context context;
    public final BlogCardItem forumList = new BlogCardItem();

    public FeedLoader(AccountEntryActivity activity) {
        // Keeps the application context rather than the activity.
        this.context = activity.getApplicationContext();
    }

    public static final class BlogCardItem {
        public final ArrayList<MelvodexForum> forums = new ArrayList<>();

        @Override
        public boolean equals(Object object) {
            // Any two BlogCardItem instances compare equal, whatever their forums lists hold.
            return object != null && object instanceof BlogCardItem;
        }
    }

    /**
     * One page of feed/list: its cards, the unread count, whether it is the last page and the
     * score the next page starts after.
     */
    public static final class FeedPage {
        /**
         * Cards of several kinds share this list, which is why it holds Object.
         */
        public final ArrayList<Object> items = new ArrayList<>();
        public int unreadCount;
        public boolean isEnd;
        public String nextPageToken;
    }

    public static final class TopicCardItem {
    }

    public static final class FeedSection {
        public final ArrayList items = new ArrayList<>();
        public String title;
        public int index;
        public boolean hasMore;

        public FeedSection() {
            new ArrayList<>();
        }
    }

}
