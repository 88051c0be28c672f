/*
 * When subscribed, calls unfollow on the controller synchronously on the subscribing thread, then
 * emits a single true and completes; an exception from unfollow leaves call before anything is
 * emitted.
 */
package app.follow2;

import rx.Observable;
import rx.Subscriber;

public final class RefreshOnSubscribe implements Observable.OnSubscribe<Boolean> {
    public final FollowController refresher;

    public RefreshOnSubscribe(FollowController refresher) {
        this.refresher = refresher;
    }

    @Override
    public final void call(final Subscriber<? super Boolean> subscriber) {
        refresher.unfollow();
        subscriber.onNext(Boolean.valueOf(true));
        subscriber.onCompleted();
    }
}
