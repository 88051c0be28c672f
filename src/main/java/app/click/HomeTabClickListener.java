/*
 * Handles a home tab click: if home is already current, the favorites list scrolls to the top, and
 * otherwise the pager moves to page 1.
 */
package app.click;

import android.view.View;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;

import app.favorites.FavoriteForumFragment;

public final class HomeTabClickListener implements View.OnClickListener {
    public final AccountEntryActivity activity;

    public HomeTabClickListener(AccountEntryActivity accountEntryActivity) {
        this.activity = accountEntryActivity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.tabKeys.get(this.activity.currentTab).equals("tab_home")) {
            FavoriteForumFragment favoriteForumFragment = this.activity.favoriteFragment;
            if (!(favoriteForumFragment == null || favoriteForumFragment.recyclerView == null)) {
                favoriteForumFragment.recyclerView.smoothScrollToPosition(0);
            }
        } else {
            // Home is fixed at index 1 here, while the inbox and notification listeners shift
            // their indices depending on whether favoriteFragment exists.
            this.activity.viewPager.setCurrentItem(1);
        }
    }
}
