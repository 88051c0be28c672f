/*
 * Source that ThreadUnreadMapper creates for each unread-thread response. When subscribed, it
 * hands the response and the emitter to ThreadEngine.emitResponse with the flag false, the same
 * call ThreadPageEmitter makes.
 */
package app.thread2;

import com.melvodex.base.network.engine.EngineResponse;

import rx.Emitter;
import rx.functions.Action1;

public final class ThreadUnreadEmitter implements Action1 {
    public final EngineResponse response;
    public final ThreadUnreadMapper mapper;

    public ThreadUnreadEmitter(ThreadUnreadMapper mapper, EngineResponse engineResponse) {
        this.mapper = mapper;
        this.response = engineResponse;
    }

    @Override
    public void call(Object o) {
        ThreadEngine.emitResponse(this.mapper.service, this.response, (Emitter) o, false);
    }
}
