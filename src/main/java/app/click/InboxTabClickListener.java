/*
 * Handles an inbox tab click: a repeat click scrolls the inbox list to the top, and otherwise the
 * pager switches to the inbox page.
 */
package app.click;

import android.view.View;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;

import app.inbox.InboxFragment;

public final class InboxTabClickListener implements View.OnClickListener {
    public final AccountEntryActivity activity;

    public InboxTabClickListener(AccountEntryActivity accountEntryActivity) {
        this.activity = accountEntryActivity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.tabKeys.get(this.activity.currentTab).equals("tab_inbox")) {
            InboxFragment inboxFragment = this.activity.inboxFragment;
            if (!(inboxFragment == null || inboxFragment.recyclerView == null)) {
                inboxFragment.recyclerView.smoothScrollToPosition(0);
            }
        } else {
            // The inbox index depends on favoriteFragment. For example, when it is null the pager
            // goes to page 1, and when it exists the pager goes to page 2.
            this.activity.viewPager.setCurrentItem(this.activity.favoriteFragment == null ? 1 : 2);
        }
    }
}
