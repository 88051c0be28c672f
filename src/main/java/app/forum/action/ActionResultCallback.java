package app.forum.action;

import com.melvodex.base.network.action.AjaxClient;
import com.melvodex.base.network.engine.ParsedResponse;

import app.signin.JsonCallback;

/**
 * Parses the ajax result and hands it, or null when parsing yields nothing, to a listener that
 * must be a JsonCallback.
 */
public final class ActionResultCallback extends AjaxClient.ResultCallback {

    public final ForumCallbackHolder callback;

    public ActionResultCallback(ForumCallbackHolder callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object json) {
        ForumCallbackHolder holder = callback;
        // Parsing accepts the raw result object whatever its type.
        ParsedResponse response = ParsedResponse.parse(json);
        if (response == null) {
            ((JsonCallback) holder.listener).onResult(null);
        } else {
            ((JsonCallback) holder.listener).onResult(response);
        }
    }


}
