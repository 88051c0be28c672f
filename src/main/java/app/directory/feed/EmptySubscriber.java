package app.directory.feed;

import rx.Subscriber;

/**
 * Subscribes to a stream whose results nobody reads; errors are dropped.
 */
public final class EmptySubscriber extends Subscriber<Object> {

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
