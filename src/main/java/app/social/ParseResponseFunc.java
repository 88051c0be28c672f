/*
 * For each engine response, returns a new observable that ParsedResponseAction turns into a
 * topic-list result. That parsing runs on the io scheduler, and emissions are buffered.
 */
package app.social;

import com.melvodex.base.network.engine.EngineResponse;

import rx.Emitter;
import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class ParseResponseFunc implements Func1<EngineResponse, Observable<TopicListAction.TopicListResult>> {
    public final TopicListAction action;

    public ParseResponseFunc(TopicListAction action) {
        this.action = action;
    }

    @Override
    public final Observable<TopicListAction.TopicListResult> call(EngineResponse it) {
        return Observable.create(new ParsedResponseAction(this, it), Emitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.io());
    }
}
