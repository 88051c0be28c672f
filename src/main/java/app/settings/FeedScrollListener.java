/*
 * Asks the activity to load more items when the user scrolls so that the last item comes into view
 * and the activity is not already loading.
 */
package app.settings;

import androidx.recyclerview.widget.RecyclerView;

import com.syledor.tapatalkpro.settings.FeedIgnoreDiscussionActivity;

/** Scroll listener: auto-fetch next page when scrolling to the bottom. */
public final class FeedScrollListener extends RecyclerView.OnScrollListener {

    public final FeedIgnoreDiscussionActivity activity;

    public FeedScrollListener(FeedIgnoreDiscussionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        super.onScrolled(recyclerView, dx, dy);
        // Worked example: with 10 items, first visible position 6 and 4 children laid out, 6 + 4 =
        // 10 >= 10, so loadMore runs.
        int visibleItemCount = this.activity.layoutManager.getChildCount();
        int totalItemCount = this.activity.layoutManager.getItemCount();
        int pastVisibleItems = this.activity.layoutManager.findFirstVisibleItemPosition();
        // A sum of 0 never triggers loading, and with 6 + 3 = 9 < 10 nothing happens until one
        // more row appears.
        if ((visibleItemCount + pastVisibleItems != 0 && visibleItemCount + pastVisibleItems >= totalItemCount)
                && !this.activity.isLoading) {
            this.activity.loadMore();
        }
    }
}
