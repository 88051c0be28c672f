/*
 * Pages in more blogs when the user scrolls to the end of the list.
 */
package app.auth;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.PlaceholderAdapter;

public final class ScrollListener extends RecyclerView.OnScrollListener {

    public final BlogListFragment2 host;

    public ScrollListener(BlogListFragment2 host) {
        this.host = host;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        BlogListFragment2 host = this.host;
        int firstVisibleItem = host.layoutManager.findFirstVisibleItemPosition();
        // The end counts as reached when first visible plus visible children is nonzero and at
        // least the total. For example, first 17 with 4 children against 21 items gives 21 >= 21.
        int lastInScreen = host.layoutManager.getChildCount() + firstVisibleItem;
        int totalItemCount = host.layoutManager.getItemCount();
        boolean isBottom = (lastInScreen != 0) && (lastInScreen >= totalItemCount);
        // While page 1 still shows the full-screen loading marker, no further page is requested.
        if (host.page == 1) {
            PlaceholderAdapter blogAdapter = host.blogAdapter;
            if (blogAdapter != null && blogAdapter.getItems().contains("full_screen_loading")) {
                return;
            }
        }
        if (isBottom && !host.loading && host.hasMore) {
            // loading is set before the request so that later scroll events cannot start a second
            // load. TopicsCallback.onLoaded is one place that clears it.
            host.loading = true;
            host.page++;
            host.blogAdapter.addMelvodexLoading();
            host.loadBlogs(host.categoryId);
        }
    }
}
