package app.forum2;

import rx.Subscriber;

/**
 * Takes the answer of the unfollow confirmation started from a recommended forum cell. Nothing is
 * left to do here: the unfollow itself updates the forum list and tells the screens.
 */
public final class FollowListHelper extends Subscriber<Boolean> {

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable e) {
    }

    @Override
    public final void onNext(Boolean unfollowed) {
    }
}
