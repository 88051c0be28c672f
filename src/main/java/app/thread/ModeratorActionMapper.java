/*
 * Maps an IntStringPair of delete type and reason, as emitted by DeleteTopicSubmitListener, to a
 * new buffered Observable that runs DeleteTopicAction with that pair.
 */
package app.thread;

import app.ads.IntStringPair;

import rx.Emitter;
import rx.Observable;
import rx.functions.Func1;

public final class ModeratorActionMapper implements Func1 {
    public final ThreadFragment fragment;

    public ModeratorActionMapper(ThreadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object call(Object type) {
        IntStringPair data = (IntStringPair) type;
        return Observable.create(new DeleteTopicAction(fragment, data), Emitter.BackpressureMode.BUFFER);
    }
}
