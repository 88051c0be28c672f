/*
 * Handles a notification tab click: a repeat click asks the notification fragment to scroll to the
 * top, and otherwise the pager moves to the notification page.
 */
package app.click;

import android.view.View;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;

import app.notification.NotificationFragment;

public final class NotificationTabClickListener implements View.OnClickListener {
    public final AccountEntryActivity activity;

    public NotificationTabClickListener(AccountEntryActivity accountEntryActivity) {
        this.activity = accountEntryActivity;
    }

    @Override
    public final void onClick(View view) {
        if (this.activity.tabKeys.get(this.activity.currentTab).equals("tab_notification")) {
            NotificationFragment notificationFragment = this.activity.notificationFragment;
            if (notificationFragment != null) {
                notificationFragment.scrollToTop();
            }
        } else {
            // The index is 3 when favoriteFragment exists and 2 when it is null, which is one past
            // the inbox page in each case.
            this.activity.viewPager.setCurrentItem(this.activity.favoriteFragment == null ? 2 : 3);
        }
    }
}
