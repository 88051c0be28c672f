/*
 * Parses the raw reply and passes the result, or null when parsing gives nothing, to the holder's
 * listener. That listener must be a SignInHelper.ResponseCallback.
 */
package app.forum.action;

import app.signin.SignInHelper;
import com.melvodex.base.network.action.AjaxClient;
import com.melvodex.base.network.engine.ParsedResponse;

public final class ValueCallback extends AjaxClient.ResultCallback {
    public final SilentEmailHolder holder;

    public ValueCallback(SilentEmailHolder silentEmailHolder) {
        this.holder = silentEmailHolder;
    }

    @Override
    public final void onSuccess(Object obj) {
        ParsedResponse parse = ParsedResponse.parse(obj);
        SilentEmailHolder holder = this.holder;
        // The listener is read when the reply arrives, so it must be set on the holder before
        // then.
        if (parse == null) {
            ((SignInHelper.ResponseCallback) holder.listener).onResponse(null);
        } else {
            ((SignInHelper.ResponseCallback) holder.listener).onResponse(parse);
        }
    }
}
