/*
 * Ajax result callback that passes each successful result to ResponseDispatcher.dispatchResult, so
 * the owner's listener receives a ParsedResponse or null.
 */
package app.forum.action;

import com.melvodex.base.network.action.AjaxClient;

public final class ForwardingCallback extends AjaxClient.ResultCallback {
    public final ResponseDispatcher owner;

    public ForwardingCallback(ResponseDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(Object result) {
        ResponseDispatcher.dispatchResult(owner, result);
    }
}
