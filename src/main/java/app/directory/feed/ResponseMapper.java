/*
 * Turns a first-page search response into a forum-less result group with total 3. The group
 * carries the response's nextCursor as forumName, so GroupUpdateSubscriber can compare it to the
 * keyword. It also clears the fragment's searchPending flag and stores hasMore and lastTimestamp,
 * which scroll paging reads.
 */
package app.directory.feed;

import com.melvodex.postlib.model.Topic;

import app.topic.feed.TopicFeedData;

import app.forum.model.ExpandableGroup;

import rx.functions.Func1;

public final class ResponseMapper implements Func1 {

    public final SearchPageLoader owner;

    public ResponseMapper(SearchPageLoader owner) {
        this.owner = owner;
    }

    @Override
    public Object call(Object o) {
        DiscussionSearchFragment d = owner.fragment;
        d.searchPending = false;
        TopicFeedData data = (TopicFeedData) o;
        ExpandableGroup<Topic> group = new ExpandableGroup<>();
        group.total = 3;
        group.forumName = data.nextCursor;
        if (androidx.room.m_2.L(data.topics))
            group.getItems().addAll(data.topics);

        d.hasMore = androidx.room.m_2.L(data.topics);
        d.lastTimestamp = data.timestamp;
        return group;
    }

}
