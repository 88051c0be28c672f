/*
 * On tap, clears the notification badge locally by storing a count of 0 and clearing the
 * activity's badge, then posts a mark-all-read form whose fields come from the map returned by
 * badgeStore.
 */
package app.notification;

import android.preference.PreferenceManager;
import android.view.View;

import androidx.room.u_2;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.melvodex.base.network.action.OkTkAjaxAction;

import java.util.HashMap;
import java.util.Map;

import kotlin.reflect.q_2;

public final class MarkAllReadClickListener implements View.OnClickListener {
	public final NotificationFragment fragment;

	public MarkAllReadClickListener(NotificationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		NotificationFragment fragment = this.fragment;
		AccountEntryActivity activity = fragment.activity;

		// Local state is reset before the request is sent, so the badge clears whatever the server
		// replies.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("notification_badgenumber", 0).apply();
		activity.clearBadge();

		q_2.J("com.syledor.tapatalkpro.activity|mark_notification_allread");
		u_2 badgeStore = u_2.b(activity);
		badgeStore.d();
		badgeStore.e();
		HashMap<String, Object> badgeParams = badgeStore.a();
		activity = fragment.activity;
		OkTkAjaxAction ajaxAction = new OkTkAjaxAction(activity);
		MarkAllReadCallback callback = new MarkAllReadCallback();
		String url = "https://api.forumhost.example/api/notification/all/read";
		HashMap<String, String> map = new HashMap<>();
		// Each value is turned into a string; an entry whose conversion throws, such as one with a
		// null value, is skipped rather than stopping the rest of the form.
		if (badgeParams != null) {
			for (Map.Entry<String, Object> stringObjectEntry : badgeParams.entrySet()) {
				try {
					map.put(stringObjectEntry.getKey(), stringObjectEntry.getValue().toString());
				} catch (Exception ignored) {
				}
			}
		}
		// The reply goes to MarkAllReadCallback, which ignores a successful result.
		ajaxAction.postForm(url, map, callback);
	}
}
