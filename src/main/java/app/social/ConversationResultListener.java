/*
 * Converts an engine reply to a conversation send into an EngineContext.MessageResult. It emits
 * exactly one result followed by completion and never calls onError. Success needs both a
 * transport success and a true "result" flag. The message is the server's "result_text", or the
 * engine's error message when the transport fails.
 */
package app.social;

import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

import java.util.HashMap;

import rx.Subscriber;
import app.util.ResponseMap;

public final class ConversationResultListener extends AbstractEngineCallback {
    public final Subscriber subscriber;

    public ConversationResultListener(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public final void onResult(EngineResponse engineResponse) {
        EngineContext.MessageResult messageResult = new EngineContext.MessageResult();
        if (engineResponse.isSuccess()) {
            HashMap hashMap = (HashMap) engineResponse.getResponse();
            ResponseMap responseMap = new ResponseMap(hashMap);
            // A missing "result" key counts as false, so a reply without the flag is reported as a
            // failure.
            boolean success = responseMap.getBoolean((Boolean) false, "result");
            messageResult.success = success;
            if (success) {
                responseMap.getString("conv_id");
                messageResult.message = responseMap.getString("result_text");
            } else {
                String string = responseMap.getString("result_text");
                messageResult.success = false;
                messageResult.message = string;
            }
        } else {
            // Transport failures reuse the same result type, so subscribers must check success
            // instead of relying on onError.
            String errorMessage = engineResponse.getErrorMessage();
            messageResult.success = false;
            messageResult.message = errorMessage;
        }
        this.subscriber.onNext(messageResult);
        this.subscriber.onCompleted();
    }
}
