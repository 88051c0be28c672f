/*
 * Flat-map step that wraps each EngineResponse in a buffered observable driven by
 * ThreadPageEmitter, subscribed on the io scheduler so ThreadEngine.emitResponse runs with the
 * flag false on an io thread.
 */
package app.thread2;

import com.melvodex.base.network.engine.EngineResponse;

import rx.Emitter;
import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class ThreadPageMapper implements Func1 {
    public final ThreadEngine service;

    public ThreadPageMapper(ThreadEngine threadEngine) {
        this.service = threadEngine;
    }

    @Override
    public final Object call(Object object) {
        final EngineResponse engineResponse = (EngineResponse) object;
        return Observable.create(new ThreadPageEmitter(this, engineResponse), Emitter.BackpressureMode.BUFFER).subscribeOn(Schedulers.io());
    }
}
