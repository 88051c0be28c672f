/*
 * Turns the ignore_user reply into a SimpleResult from its result and result_text keys, emits it
 * once, then completes the emitter.
 */
package com.melvodex.base.network.action;

import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

import java.util.HashMap;

import rx.Emitter;
import app.util.ResponseMap;

public final class IgnoreUserResponse extends AbstractEngineCallback {
    public final Emitter emitter;

    public IgnoreUserResponse(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onResult(EngineResponse engineResponse) {
        ForumRequest.SimpleResult simpleResult = new ForumRequest.SimpleResult();
        try {
            HashMap hashMap = (HashMap) engineResponse.getResponse();
            ResponseMap responseMap = new ResponseMap(hashMap);
            simpleResult.success = responseMap.getBoolean("result");
            simpleResult.message = responseMap.getString("result_text");
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.emitter.onNext(simpleResult);
        this.emitter.onCompleted();
    }
}
