/*
 * Flat-map step that turns each EngineResponse into a buffered inner observable backed by
 * ThreadPageEmitterFlagged and subscribed on the io scheduler, so emitResponse runs on an io
 * thread rather than the caller's.
 */
package app.thread2;

import com.melvodex.base.network.engine.EngineResponse;

import rx.Emitter;
import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class ThreadPageFlaggedMapper implements Func1 {
    public final ThreadEngine service;

    public ThreadPageFlaggedMapper(ThreadEngine threadEngine) {
        this.service = threadEngine;
    }

    @Override
    public final Object call(Object object) {
        EngineResponse engineResponse = (EngineResponse) object;
        return Observable.create(new ThreadPageEmitterFlagged(this, engineResponse), Emitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.io());
    }
}
