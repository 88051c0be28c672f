/*
 * Bridges an AJAX result to an Rx emitter: a JSONObject result is emitted as a ParsedResponse and
 * anything else as null, and the emitter is completed either way.
 */
package app.api;

import com.melvodex.base.network.action.AjaxClient;
import com.melvodex.base.network.engine.ParsedResponse;

import org.json.JSONObject;

import rx.Emitter;

public final class CreateForumCallback extends AjaxClient.ResultCallback {

    public final Emitter emitter;

    public CreateForumCallback(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(Object result) {
        // A null or non-JSON result becomes a null item rather than an error, so subscribers must
        // check for null.
        if (result == null || !(result instanceof JSONObject)) {
            emitter.onNext(null);
            emitter.onCompleted();
            return;
        }
        emitter.onNext(ParsedResponse.parse(result));
        emitter.onCompleted();
    }

}
