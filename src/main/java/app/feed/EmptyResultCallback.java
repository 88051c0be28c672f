/*
 * Result callback for AJAX requests that ignores whatever a successful request returns.
 */
package app.feed;

import com.melvodex.base.network.action.AjaxClient;

public final class EmptyResultCallback extends AjaxClient.ResultCallback {
    @Override
    public final void onSuccess(Object resultSet) {
    }
}
