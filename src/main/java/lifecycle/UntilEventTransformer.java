package lifecycle;

import rx.Observable;
import rx.functions.Func1;

/**
 * Ends a stream at a lifecycle event: either the given event (a fragment's DESTROY), or, with a
 * function, the event that corresponds to the first one the lifecycle shows (CREATE to DESTROY ...).
 */
public final class UntilEventTransformer<T, R> implements Observable.Transformer<T, T> {
    public final Observable<R> lifecycle;
    public final R event;
    public final Func1<R, R> correspondingEvents;

    public UntilEventTransformer(Observable<R> lifecycle, R event) {
        this.lifecycle = lifecycle;
        this.event = event;
        this.correspondingEvents = null;
    }

    public UntilEventTransformer(Observable<R> lifecycle, Func1<R, R> correspondingEvents) {
        this.lifecycle = lifecycle;
        this.event = null;
        this.correspondingEvents = correspondingEvents;
    }

    @Override
    public Observable<T> call(Observable<T> source) {
        if (correspondingEvents == null) {
            return source.takeUntil(lifecycle.filter(e -> e.equals(event)));
        }
        // The first event seen picks the end event; the stream ends when the lifecycle reaches it.
        Observable<R> shared = lifecycle.share();
        Observable<Boolean> ends = Observable.combineLatest(
                shared.take(1).map(correspondingEvents),
                shared.skip(1),
                (end, current) -> current.equals(end))
                .filter(reached -> reached);
        return source.takeUntil(ends);
    }
}
