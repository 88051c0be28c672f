package app.profile;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class RefreshListener2 implements SwipeRefreshLayout.OnRefreshListener {
   public final UserTopicsFragment fragment;

   public RefreshListener2(UserTopicsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onRefresh() {
      // A pull during a running load only stops the spinner; no second load starts.
      if (this.fragment.isLoading) {
         this.fragment.refreshLayout.setRefreshing(false);
      } else {
         this.fragment.loadTopics(true);
      }

   }
}
