/*
 * Converts the raw reply of the follow-add request into an ApiResult, emits it and completes the
 * stream that FollowUserAction handed to this callback.
 */
package app.thread2;

import com.melvodex.base.network.action.AjaxClient;
import com.melvodex.base.network.engine.ParsedResponse;

import app.api.ApiResult;
import rx.Emitter;

public final class FollowResponseCallback extends AjaxClient.ResultCallback {
    public final Emitter emitter;

    public FollowResponseCallback(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onSuccess(Object object) {
        ParsedResponse parsedResponse = ParsedResponse.parse(object);
        ApiResult apiResult = new ApiResult();
        // A reply that cannot be parsed is sent as a failure with no description rather than as an
        // Rx error, so subscribers must check success.
        if (parsedResponse == null) {
            apiResult.success = false;
        } else {
            apiResult.success = parsedResponse.success;
            apiResult.description = parsedResponse.description;
        }
        this.emitter.onNext(apiResult);
        this.emitter.onCompleted();
    }
}
