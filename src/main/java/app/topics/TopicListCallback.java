package app.topics;

import app.feed.CardListHost;

/**
 * Passes a card action's result back to the discussion tab: a removed topic leaves its
 * list, a refresh redraws it.
 */
public final class TopicListCallback implements CardListHost {
    public final TopicListFragment fragment;

    public TopicListCallback(TopicListFragment fragment) {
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
