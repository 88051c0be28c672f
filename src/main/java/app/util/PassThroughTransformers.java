/*
 * Holds a raw RxJava Transformer that returns the observable it is given, for use as a no-op in
 * compose chains.
 */
package app.util;

import rx.Observable;

public final class PassThroughTransformers {
    /** Returns the source observable unchanged. */
    public static final Observable.Transformer IDENTITY = new Observable.Transformer() {
        @Override
        public final Object call(Object observable) {
            return observable;
        }
    };
}
