package app.pm2;

import rx.Subscriber;

/**
 * Subscriber of the follow request a reply starts in the background: the reply goes on whatever
 * the follow answers, so the result is not used.
 */
public final class FeedAdapter extends Subscriber {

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
