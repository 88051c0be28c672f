/*
 * Default callback installed by EngineRequest.execute. Successes on ad-page methods log two
 * tracker events, and every result, success or failure, is stamped with the request's plugin type
 * and handed to the request's listener if one is set.
 */
package com.melvodex.base.network.engine;

import com.melvodex.base.analytics.MelvodexTracker;

import java.io.InterruptedIOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

public final class TrackedEngineListener implements BaseEngineRequest.EngineCallback {

    public final EngineRequest engine;

    public TrackedEngineListener(EngineRequest engine) {
        this.engine = engine;
    }

    @Override public final void onSuccess(EngineResponse er) {
        if (EngineRequest.adPageMethods.contains(engine.method)) {
            MelvodexTracker.getInstance().logEvent(engine.method);
            MelvodexTracker.getInstance().logEvent("Ads Page Track");
        }
        er.setPluginType(engine.pluginType);
        if (engine.listener != null) engine.listener.onResult(er);
    }

    /**
     * Builds the failure from the request's method and a default message, so forumStatus must be
     * non-null. Interrupted I/O, execution and timeout exceptions get result reason 4097.
     */
    @Override public final void onError(Exception exception) {
        EngineResponse er = new EngineResponse<>();
        er.setMethod(engine.method);
        er.setPluginType(engine.pluginType);
        er.setErrorMessage(EngineResponse.defaultErrorMsg(engine.context, engine.method,
                engine.forumStatus.melvodexForum, exception));
        er.setSuccess(false);
        if (exception instanceof InterruptedIOException
                || exception instanceof ExecutionException
                || exception instanceof TimeoutException) {
            er.setResultReason(4097);
        }
        if (engine.listener != null) engine.listener.onResult(er);
    }
}
