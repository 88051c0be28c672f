/*
 * Handles a feed tab click: if the feed tab is already current, the feed list scrolls to the top,
 * and otherwise the pager moves to page 0.
 */
package app.click;

import android.view.View;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;

import app.feed.FeedFragment;

public final class FeedTabClickListener implements View.OnClickListener {
    public final AccountEntryActivity activity;

    public FeedTabClickListener(AccountEntryActivity accountEntryActivity) {
        this.activity = accountEntryActivity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.tabKeys.get(this.activity.currentTab).equals("tab_feed")) {
            FeedFragment feedFragment = this.activity.feedFragment;
            // The scroll is skipped when the fragment or its RecyclerView has not been created
            // yet.
            if (!(feedFragment == null || feedFragment.recyclerView == null)) {
                feedFragment.recyclerView.smoothScrollToPosition(0);
            }
        } else {
            this.activity.viewPager.setCurrentItem(0);
        }
    }
}
