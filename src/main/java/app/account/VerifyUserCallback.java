/*
 * Turns the engine reply for a forget-password request into a VerifyResult. errorMessage starts as
 * the engine's error text. When the body is a HashMap, verified is read from it and a non-empty
 * result_text replaces the message. One result is emitted, then completion.
 */
package app.account;

import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

import app.util.ResponseMap;

import java.util.HashMap;

import rx.Emitter;

public final class VerifyUserCallback extends AbstractEngineCallback {
    public final Emitter emitter;

    public VerifyUserCallback(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onResult(EngineResponse response) {
        AccountRequestContext.VerifyResult verifyResult = new AccountRequestContext.VerifyResult();
        response.isSuccess();
        verifyResult.errorMessage = response.getErrorMessage();

        // For any other body type, verified keeps its default of false.
        if (response.getResponse() instanceof HashMap) {
            HashMap<String, Object> hashMap = (HashMap<String, Object>) response.getResponse();
            ResponseMap responseMap = new ResponseMap(hashMap);
            verifyResult.verified = responseMap.getBoolean("verified");
            // The forum's own text says what happened (mail sent, no such user).
            String resultText = com.melvodex.base.network.action.ForumCallbackHolder.text(hashMap.get("result_text"));
            if (!resultText.isEmpty()) verifyResult.errorMessage = resultText;
        }
        emitter.onNext(verifyResult);
        emitter.onCompleted();
    }
}
