/*
 * Tap handler for the Subscriptions label: showTab(1) restyles the labels and logs, then
 * selectSubscriptions moves the pager and queues that tab's task.
 */
package app.notification;

import android.view.View;

public final class SubscriptionsTabClickListener implements View.OnClickListener {
	public final NotificationFragment fragment;

	public SubscriptionsTabClickListener(NotificationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		NotificationFragment fragment = this.fragment;
		fragment.showTab(NotificationFragment.TAB_YOU + 1);
		fragment.selectSubscriptions();
	}
}
