/*
 * Reloads the blogs on a pull-to-refresh unless the host is already loading, in which case the
 * gesture triggers no call.
 */
package app.auth;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final BlogListFragment2 host;

    public RefreshListener(BlogListFragment2 host) {
        this.host = host;
    }

    @Override
    public final void onRefresh() {
        BlogListFragment2 host = this.host;
        if (!host.loading) {
            host.reloadBlogs();
        }
    }
}
