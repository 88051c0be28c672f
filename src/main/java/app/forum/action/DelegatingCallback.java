/*
 * Ajax result callback that hands each successful result to ResponseDispatcher.dispatchResult for
 * its owner, which parses it and notifies the owner's listener.
 */
package app.forum.action;

import com.melvodex.base.network.action.AjaxClient;

public final class DelegatingCallback extends AjaxClient.ResultCallback {
    public final ResponseDispatcher owner;

    public DelegatingCallback(ResponseDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object result) {
        ResponseDispatcher.dispatchResult(owner, result);
    }
}
