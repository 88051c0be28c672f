/*
 * Same role as ThreadPageEmitter, but created by ThreadPageFlaggedMapper, and the only one of
 * these emitters that calls ThreadEngine.emitResponse with the flag set to true.
 */
package app.thread2;

import com.melvodex.base.network.engine.EngineResponse;

import rx.Emitter;
import rx.functions.Action1;

public final class ThreadPageEmitterFlagged implements Action1 {
    public final ThreadPageFlaggedMapper mapper;
    public final EngineResponse response;

    public ThreadPageEmitterFlagged(ThreadPageFlaggedMapper mapper, EngineResponse response) {
        this.mapper = mapper;
        this.response = response;
    }

    @Override
    public void call(Object o) {
        ThreadEngine.emitResponse(this.mapper.service, this.response, (Emitter) o, true);
    }
}
