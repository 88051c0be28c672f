/*
 * Starts the next page of a TopicListFragment when the list is scrolled to its end, adding a
 * loading row to the adapter before calling loadTopics.
 */
package app.topics;

import androidx.recyclerview.widget.RecyclerView;

public final class TopicListScrollListener extends RecyclerView.OnScrollListener {

    public final TopicListFragment owner;

    public TopicListScrollListener(TopicListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    /* Load the next page once the end of the list is reached */
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        TopicListFragment owner = this.owner;
        int loadPosition = owner.layoutManager.findFirstVisibleItemPosition();
        // This sum is the position just past the last visible row. With the first visible row at
        // 15, 5 rows attached and 20 items, it is 20, which reaches the item count and allows a
        // load.
        int totalCount = owner.layoutManager.getChildCount() + loadPosition;
        int previousTotal = owner.layoutManager.getItemCount();
        boolean shouldLoadMore = false;
        if (totalCount != 0 && totalCount >= previousTotal) {
            shouldLoadMore = true;
        }
        // No load starts while one is already running, or once offset has reached unreadCount.
        if (shouldLoadMore && !owner.loading && owner.offset < owner.unreadCount) {
            owner.adapter.addMelvodexLoading();
            owner.loadTopics();
        }
    }
}
