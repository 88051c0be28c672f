/*
 * Triggers paging for the owning follow list. On each downward scroll it checks whether the
 * visible window has reached the layout manager's item count. If no load is running and the
 * adapter has rows, it bumps the page, appends a loading row and asks the fragment to load.
 */
package app.follow3;

import androidx.recyclerview.widget.RecyclerView;

public final class LoadMoreScrollListener extends RecyclerView.OnScrollListener {

    public final FollowListFragment owner;

    public LoadMoreScrollListener(FollowListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // visibleEnd adds the child count to the last visible position, and b needs it to be
        // nonzero and at least the total item count. For example, last position 17 plus 4 children
        // gives 21, which is at least 20 items, so b is true.
        int lastVisibleItemPosition = owner.layoutManager.findLastVisibleItemPosition();
        int visibleEnd = lastVisibleItemPosition + owner.layoutManager.getChildCount();
        boolean b = visibleEnd != 0 &&
                visibleEnd >= owner.layoutManager.getItemCount() ? true : false;
        // only load more while scrolling down
        boolean v = dy > 0;
        if (!v) return;
        if (b && !owner.isLoading) {
            if (owner.adapter.getItemCount() > 0) {
                owner.page = owner.page + 1;
                owner.adapter.addMelvodexLoading();
                owner.loadFollowList();
            }
        }
    }
}
