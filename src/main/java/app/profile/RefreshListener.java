package app.profile;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.base2.BaseFragment;
import app.notification.NotificationListFragment;

/**
 * One refresh listener shared by two screens; mode decides which fragment type it casts to.
 */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
   public final int mode; // 0: UserRepliesFragment, otherwise NotificationListFragment
   public final BaseFragment fragment;

   public RefreshListener(BaseFragment fragment, int mode) {
      this.mode = mode;
      this.fragment = fragment;
   }

   @Override
   public final void onRefresh() {
      switch (mode) {
         case 0:
            // The cast fails if mode is 0 but the fragment is not a UserRepliesFragment.
            UserRepliesFragment repliesFragment = (UserRepliesFragment) fragment;
            // While a load is already running, the spinner is just stopped so a second request
            // does not start.
            if (repliesFragment.loading) {
               repliesFragment.refreshLayout.setRefreshing(false);
            } else {
               repliesFragment.loadReplies(true);
            }
            break;
         default:
            // The notification list reloads its first page.
            ((NotificationListFragment) fragment).loadNotifications("");
            break;
      }
   }
}
