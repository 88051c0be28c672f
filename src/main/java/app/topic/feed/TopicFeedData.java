/*
 * Holds the mutable paging and loading state of a topic feed, along with its loaded rows, in
 * public fields. It also provides a static rule for picking which author name to show for a topic.
 * getItems creates the row list on first use, so that method never returns null.
 */
package app.topic.feed;

import com.melvodex.postlib.model.Topic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.util.StringUtils;

public final class TopicFeedData {
    public boolean isError;
    public boolean isRefreshing;
    public boolean hasMore;
    public boolean isEmpty;
    public int pageNumber;
    public long timestamp;

    public String query;
    public ArrayList<HashMap<String, Object>> items = null;
    public List<Topic> topics;
    public String nextCursor;
    public String message = "";

    /**
     * Checks are made in order: like/thank entries, then subscription entries, then user-feed
     * topics that have a positive ID and a name, and finally a display-name chain. For a like
     * entry with an empty user name, the followed user's name is returned.
     */
    public static String resolveAuthorName(Topic topic) {
        if ("like_post".equals(topic.getFeedType()) || "thank_post".equals(topic.getFeedType())) {
            // For like and thank entries, forum feed topics or a missing Melvodex name fall back
            // to the followed user's name.
            return StringUtils.isEmpty(topic.getTtUserName()) || topic.isForumFeedTopic() ? topic.getFollowUserName() : topic.getTtUserName();
        }
        if ("subscribe_forum".equals(topic.getFeedType()) || "subscribe_topic".equals(topic.getFeedType())) {
            // For subscription entries, when a last-poster display name exists, the last reply
            // author name is returned; otherwise the topic author's name is used.
            return !StringUtils.isEmpty(topic.getLastPosterDisplayName()) ? topic.getLastReplyAuthorName() : topic.getAuthorName();
        }
        if (topic.isUserFeedTopic() && topic.getTtAuid() > 0 && !StringUtils.isEmpty(topic.getTtUserName())) {
            return topic.getTtUserName();
        }
        // Fallback order is author display name or user name, then last poster display name, then
        // last poster name, which may itself be empty.
        return StringUtils.isNotEmpty(topic.getAuthorDisplayNameOrUserName()) ? topic.getAuthorDisplayNameOrUserName()
                : (!StringUtils.isEmpty(topic.getLastPosterDisplayName()) ? topic.getLastPosterDisplayName() : topic.getLastPosterName());
    }

    /**
     * Creates the list lazily, so code that reads the items field directly can still see null
     * until this has been called once.
     */
    public final ArrayList<HashMap<String, Object>> getItems() {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        return this.items;
    }
}
