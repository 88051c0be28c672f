package app.notification;

import rx.Subscriber;

/**
 * End of the unfollow request sent when a "follows_topic" notification is removed: the answer and
 * any error are dropped, as the row is already gone.
 */
public final class FavoriteForumAdapter extends Subscriber<Object> {

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable e) {
    }

    @Override
    public final void onNext(Object o) {
    }
}
