/*
 * Pages the GIF search in SearchGifActivity as the user scrolls down. When no load is running and
 * the visible rows reach the end of the list, the presenter is asked to append results for the
 * current search text.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import androidx.recyclerview.widget.RecyclerView;

public final class GifScrollListener extends RecyclerView.OnScrollListener {
    public final SearchGifActivity activity;

    public GifScrollListener(SearchGifActivity searchGifActivity) {
        this.activity = searchGifActivity;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only downward scrolls (positive dy) can request more; upward and purely horizontal moves
        // never load.
        if (dy > 0) {
            SearchGifActivity searchGifActivity = this.activity;
            if (!searchGifActivity.presenter.isLoading()) {
                int[] positions = new int[2];
                int[] spanPositions = searchGifActivity.layoutManager.findFirstVisibleItemPositions(positions);
                // The smaller first-visible position of the two spans is used. For example, 10
                // children shown from position 40 with 50 items gives 10 + 40 >= 50, so a page is
                // requested.
                int min = Math.min(spanPositions[0], spanPositions[1]);
                // Load the next page once the end of the list is reached
                if (searchGifActivity.layoutManager.getChildCount() + min >= searchGifActivity.layoutManager.getItemCount()) {
                    searchGifActivity.presenter.loadGifs(searchGifActivity.searchInput.getText().toString(), true);
                }
            }
        }
    }
}
