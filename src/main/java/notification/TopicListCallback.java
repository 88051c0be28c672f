package notification;

import app.feed.CardListHost;

/**
 * Passes a card action's result back to the subscribed topics tab: a removed topic leaves its
 * list, a refresh redraws it.
 */
public final class TopicListCallback implements CardListHost {
    public final SubscribedTopicFragment fragment;

    public TopicListCallback(SubscribedTopicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemRemoved(Object item) {
        fragment.adapter.onItemRemoved(item);
    }

    @Override
    public void refresh() {
        fragment.adapter.notifyDataSetChanged();
    }
}
