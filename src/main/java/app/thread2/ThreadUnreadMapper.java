/*
 * Maps each unread-thread EngineResponse to a buffered observable driven by ThreadUnreadEmitter
 * and subscribed on the io scheduler, so ThreadEngine.emitResponse runs on an io thread instead of
 * the thread that delivered the response.
 */
package app.thread2;

import com.melvodex.base.network.engine.EngineResponse;

import rx.Emitter;
import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class ThreadUnreadMapper implements Func1 {
    public final ThreadEngine service;

    public ThreadUnreadMapper(ThreadEngine threadEngine) {
        this.service = threadEngine;
    }

    @Override
    public final Object call(Object object) {
        EngineResponse engineResponse = (EngineResponse) object;
        return Observable.create(new ThreadUnreadEmitter(this, engineResponse), Emitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.io());
    }
}
