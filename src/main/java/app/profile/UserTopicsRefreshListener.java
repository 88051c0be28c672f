/*
 * Handles pull-to-refresh for the user topics fragment: while a load is running it only stops the
 * spinner, otherwise it reloads topics with refresh set.
 */
package app.profile;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class UserTopicsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
   public final UserTopicsFragment fragment;

   public UserTopicsRefreshListener(UserTopicsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onRefresh() {
      if (this.fragment.isLoading) {
         this.fragment.refreshLayout.setRefreshing(false);
      } else {
         this.fragment.loadTopics(true);
      }

   }
}
