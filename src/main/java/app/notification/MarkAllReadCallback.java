/*
 * Result callback for the mark-all-read request that does nothing with a successful response.
 */
package app.notification;

import com.melvodex.base.network.action.AjaxClient;

public final class MarkAllReadCallback extends AjaxClient.ResultCallback {

	@Override
	public final void onSuccess(Object data) {
	}
}
