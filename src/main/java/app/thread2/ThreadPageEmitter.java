/*
 * Rx source that ThreadPageMapper creates for each response. On subscription it passes the held
 * response and the subscriber's emitter to ThreadEngine.emitResponse with the flag false, and that
 * method decides what reaches the subscriber.
 */
package app.thread2;

import com.melvodex.base.network.engine.EngineResponse;

import rx.Emitter;
import rx.functions.Action1;

public final class ThreadPageEmitter implements Action1 {
    public final EngineResponse response;
    public final ThreadPageMapper mapper;

    public ThreadPageEmitter(ThreadPageMapper mapper, EngineResponse engineResponse) {
        this.mapper = mapper;
        this.response = engineResponse;
    }

    @Override
    public void call(Object o) {
        Emitter emitter = (Emitter) o;
        ThreadEngine.emitResponse(this.mapper.service, this.response, emitter, false);
    }
}
