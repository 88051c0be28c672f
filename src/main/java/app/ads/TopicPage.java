/*
 * Holds one page of topics, with pinned topics listed apart, plus a title, a cursor, a total, a
 * page index and a flag for further pages.
 */
package app.ads;

import com.melvodex.postlib.model.Topic;

import java.util.List;

/**
 * Result container for topics.
 */
public final class TopicPage {
    public String title;
    public String cursor;
    public List<Topic> topics;
    public List<Topic> pinnedTopics;
    public int total;
    public boolean hasMore;
    public int pageIndex;
}
