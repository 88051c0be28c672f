package app.forum.action;

import com.melvodex.base.network.action.AjaxClient;
import com.melvodex.base.network.engine.ParsedResponse;


/**
 * Parses the ajax result and hands it, or null when parsing yields nothing, to the dispatcher's
 * listener.
 */
public final class ActionResultCallback extends AjaxClient.ResultCallback {

    public final ResponseDispatcher callback;

    public ActionResultCallback(ResponseDispatcher callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object json) {
        ResponseDispatcher holder = callback;
        // Parsing accepts the raw result object whatever its type.
        ParsedResponse response = ParsedResponse.parse(json);
        if (response == null) {
            holder.listener.onResult(null);
        } else {
            holder.listener.onResult(response);
        }
    }


}
