/*
 * Wraps each incoming text value in a one-item Observable so switchMap can emit it.
 */
package com.syledor.tapatalkpro.directory.search;

import rx.Observable;
import rx.functions.Func1;

public final class QueryToObservable implements Func1 {
    @Override
    public final Object call(Object o) {
        return Observable.just((CharSequence) o);
    }
}
