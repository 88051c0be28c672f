/*
 * Tells MultiSwipeRefreshLayout whether the blog list can still scroll up. It returns false while
 * container.blogItems is empty; otherwise it returns whether listView can scroll upward (direction
 * -1).
 */
package app.auth;

import com.syledor.tapatalkpro.ui.HideableToolbar.MultiSwipeRefreshLayout;

public final class ScrollableChecker implements MultiSwipeRefreshLayout.ChildScrollUpCallback {

    public final BlogListFragment container;

    public ScrollableChecker(BlogListFragment container) {
        this.container = container;
    }

    @Override
    public final boolean canScrollUp() {
        if (container.blogItems.isEmpty()) return false;
        return container.listView.canScrollVertically(-1);
    }
}
