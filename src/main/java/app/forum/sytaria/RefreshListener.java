/*
 * Handles a pull-to-refresh on a SytariaBrowseFragment. It reloads the subforums unless the user
 * is a guest on fragment type 1, in which case it shows a locked empty view and hides the content.
 * The fragment's fields are read fresh on each refresh.
 */
package app.forum.sytaria;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melvodex.iap.R;

/**
 * Swipe-to-refresh handler for the sytaria browser.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final SytariaBrowseFragment owner;

    @Override
    public void onRefresh() {
        SytariaBrowseFragment fragment = this.owner;
        // Guests may not refresh the subscribed tab.
        if (fragment.forumStatus.isLogin() || fragment.fragmentType != 1) {
            fragment.refreshSubforums();
        } else {
            fragment.showEmptyView(com.melvodex.volvocarsclub.R.drawable.empty_lock, fragment.getString(R.string.no_permission_feature));
            fragment.hideContent();
            // The spinner has to be stopped here because refreshSubforums, which would otherwise
            // finish the refresh, is not called on this path.
            fragment.swipeRefresh.setRefreshing(false);
        }
    }

    public RefreshListener(SytariaBrowseFragment owner) {
        super();
        this.owner = owner;
    }
}
