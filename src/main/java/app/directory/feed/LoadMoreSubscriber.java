/*
 * Appends a page of topics loaded by scrolling to the last group, the all-forums card. The page is
 * applied only if its nextCursor equals the current keyword. Applying it clears the pending and
 * loading flags, removes the loading row and sets hasMore from the topics. Topics are added and
 * lastTimestamp moves on only when hasMore is true.
 */
package app.directory.feed;

import app.topic.feed.TopicFeedData;

import rx.Subscriber;

public final class LoadMoreSubscriber extends Subscriber {

    public final DiscussionSearchFragment fragment;

    public LoadMoreSubscriber(DiscussionSearchFragment f) {
        fragment = f;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Object o) {
        TopicFeedData feedData = (TopicFeedData) o;
        if (fragment.keyword.equals(feedData.nextCursor)) {
            fragment.searchPending = false;
            fragment.loadingMore = false;
            fragment.adapter.removeLoadingGroup();
            fragment.hasMore = androidx.room.m_2.L(feedData.topics);
            if (fragment.hasMore) {
                fragment.adapter.items.get(fragment.adapter.getGroupCount() - 1).getItems().addAll(feedData.topics);
                fragment.expandableManager.expandGroup(fragment.adapter.getGroupCount() - 1);
                fragment.lastTimestamp = feedData.timestamp;
                fragment.adapter.notifyDataSetChanged();
            }
            fragment.adapter.removeLoadingGroup();
        }
    }

}
