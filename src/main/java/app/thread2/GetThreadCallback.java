/*
 * Engine callback for "get_thread" replies: it forwards each response, with its ThreadEngine and
 * the caller's ThreadCallback, to ThreadEngine.handleResult, where all handling of the response
 * takes place.
 */
package app.thread2;

import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

public final class GetThreadCallback extends AbstractEngineCallback {
    public final ThreadEngine service;
    public final ThreadEngine.ThreadCallback callback;

    public GetThreadCallback(ThreadEngine threadEngine, ThreadEngine.ThreadCallback threadCallback) {
        this.service = threadEngine;
        this.callback = threadCallback;
    }

    @Override
    public final void onResult(EngineResponse engineResponse) {
        ThreadEngine.handleResult(this.service, engineResponse, "get_thread", this.callback);
    }
}
