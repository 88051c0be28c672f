package app.api;

import androidx.room.OwnerCallbacks;

import com.applovin.exoplayer2.i.n_2;
import com.melvodex.base.network.action.AjaxClient;
import com.melvodex.base.network.engine.ParsedResponse;

/**
 * Hands the link in a reply's data (its "url") to the screen that asked for it, which closes its
 * spinner and opens the link; a failed reply hands over an empty link.
 */
public final class CallbackWrapper extends AjaxClient.ResultCallback<Object> {

    public final OwnerCallbacks linkOwner;
    public final n_2 urlOwner;

    public CallbackWrapper(OwnerCallbacks owner) {
        this.linkOwner = owner;
        this.urlOwner = null;
    }

    public CallbackWrapper(n_2 owner) {
        this.linkOwner = null;
        this.urlOwner = owner;
    }

    @Override
    public void onSuccess(Object result) {
        ParsedResponse response = ParsedResponse.parse(result);
        String url = "";
        if (response != null && response.success && response.dataObject != null) {
            url = response.dataObject.optString("url", "");
        }
        if (linkOwner != null) {
            linkOwner.onLinkReady(url);
        } else {
            urlOwner.openUrl(url);
        }
    }
}
