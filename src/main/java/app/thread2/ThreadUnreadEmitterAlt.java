/*
 * Behaves the same as ThreadUnreadEmitter: it takes the ThreadEngine from the given
 * ThreadUnreadMapper and calls ThreadEngine.emitResponse with the held response, the subscriber's
 * emitter and the flag false.
 */
package app.thread2;

import com.melvodex.base.network.engine.EngineResponse;

import rx.Emitter;
import rx.functions.Action1;

public final class ThreadUnreadEmitterAlt implements Action1 {
    public final EngineResponse response;
    public final ThreadUnreadMapper mapper;

    public ThreadUnreadEmitterAlt(ThreadUnreadMapper forumCacheHelper, EngineResponse engineResponse) {
        this.mapper = forumCacheHelper;
        this.response = engineResponse;
    }

    @Override
    public void call(Object object) {
        Emitter emitter = (Emitter) object;
        ThreadEngine threadEngine = this.mapper.service;
        ThreadEngine.emitResponse(threadEngine, this.response, emitter, false);
    }
}
