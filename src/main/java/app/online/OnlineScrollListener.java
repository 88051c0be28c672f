/*
 * Scroll callback that asks the online-users fragment for its next page when the list's last row
 * comes into view. Logged-in users also need canWhoOnline, and guests need the guest who's-online
 * setting; otherwise scrolling never loads more.
 */
package app.online;

import android.widget.AbsListView;

public final class OnlineScrollListener implements AbsListView.OnScrollListener {
    public final OnlineUsersFragment fragment;

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
    }

    public OnlineScrollListener(OnlineUsersFragment onlineUsersFragment) {
        this.fragment = onlineUsersFragment;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // One past the last visible position: first 8 plus 3 visible gives 11, which matches a
        // list of 11 rows.
        int visibleEnd = firstVisibleItem + visibleItemCount;
        OnlineUsersFragment onlineUsersFragment = this.fragment;
        if (onlineUsersFragment.forumStatus.isLogin()) {
            if (onlineUsersFragment.canWhoOnline) {
                OnlineUsersFragment.loadMoreIfAtEnd(onlineUsersFragment, visibleEnd, totalItemCount);
            }
        } else if (onlineUsersFragment.forumStatus.isGuestWhosOnline()) {
            OnlineUsersFragment.loadMoreIfAtEnd(onlineUsersFragment, visibleEnd, totalItemCount);
        }
    }
}
