/*
 * Passes an EngineRequest's successes to its listener unchanged and turns exceptions into failed
 * EngineResponses. Unlike TrackedEngineListener, it logs no events and sets no plugin type.
 */
package com.melvodex.base.network.engine;

import java.io.InterruptedIOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

public final class ErrorOnlyListener implements BaseEngineRequest.EngineCallback {

    public final EngineRequest engine;

    public ErrorOnlyListener(EngineRequest engine) {
        this.engine = engine;
    }

    @Override public final void onSuccess(EngineResponse er) {
        if (engine.listener != null) engine.listener.onResult(er);
    }

    /**
     * engine.forumStatus must be non-null here, as its melvodexForum is read for the message.
     */
    @Override public final void onError(Exception exception) {
        EngineResponse er = new EngineResponse<>();
        er.setMethod(engine.method);
        er.setErrorMessage(EngineResponse.defaultErrorMsg(engine.context, engine.method,
                engine.forumStatus.melvodexForum, exception));
        er.setSuccess(false);
        // Interrupted I/O, execution and timeout exceptions get result reason 4097; a socket
        // timeout counts, being an InterruptedIOException. Other exceptions carry only the
        // message.
        if (exception instanceof InterruptedIOException
                || exception instanceof ExecutionException
                || exception instanceof TimeoutException) {
            er.setResultReason(4097);
        }
        if (engine.listener != null) engine.listener.onResult(er);
    }
}
