/*
 * Tap handler for the You label: showTab(0) restyles the labels and logs, then selectYou moves the
 * pager and queues that tab's task.
 */
package app.notification;

import android.view.View;

public final class YouTabClickListener implements View.OnClickListener {
	public final NotificationFragment fragment;

	public YouTabClickListener(NotificationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		NotificationFragment fragment = this.fragment;
		fragment.showTab(NotificationFragment.TAB_YOU);
		fragment.selectYou();
	}
}
