/*
 * Ajax result callback whose success handler does nothing with the result.
 */
package app.forum.action;

import com.melvodex.base.network.action.AjaxClient;

public final class NoOpCallback extends AjaxClient.ResultCallback {
    @Override
    public final void onSuccess(Object result) {
    }
}
