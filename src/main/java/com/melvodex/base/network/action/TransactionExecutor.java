package com.melvodex.base.network.action;

import rx.Subscriber;

/**
 * Lets the push registration stream run to its end; what it emits and any error are dropped.
 */
public final class TransactionExecutor extends Subscriber<Object> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(Object o) {
    }
}
