/*
 * Answers the swipe-refresh layout's scroll-up query for BlogListFragment2. An empty adapter
 * reports false; otherwise the fragment's RecyclerView is asked whether it can scroll toward the
 * top (direction -1).
 */
package app.auth;

import android.view.View;

import com.syledor.tapatalkpro.ui.HideableToolbar.MultiSwipeRefreshLayout;

public final class CanScrollUpChecker implements MultiSwipeRefreshLayout.ChildScrollUpCallback {

    public final BlogListFragment2 host;

    public CanScrollUpChecker(BlogListFragment2 host) {
        this.host = host;
    }

    @Override
    public final boolean canScrollUp() {
        BlogListFragment2 host = this.host;
        if (host.blogAdapter.getItemCount() == 0) {
            return false;
        }
        View recyclerView = host.recyclerView;

        return recyclerView.canScrollVertically(-1);
    }
}
