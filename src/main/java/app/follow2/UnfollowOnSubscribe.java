/*
 * Unfollows without asking when subscribed. It publishes the not-followed state, runs the
 * controller's unfollow, then emits true and completes.
 */
package app.follow2;

import com.melvodex.base.model.MelvodexForum;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;

public final class UnfollowOnSubscribe implements Observable.OnSubscribe {

    public final FollowController controller;
    public final MelvodexForum forum;

    public UnfollowOnSubscribe(FollowController controller, MelvodexForum forum) {
        this.controller = controller;
        this.forum = forum;
    }

    @Override
    public final void call(Object o) {
        Observer subscriber = (Subscriber) o;
        controller.updateFollowState(String.valueOf(forum.getId()), false);
        // unfollow reads the controller's forum field, not this.forum, so the two must refer to
        // the same forum.
        controller.unfollow();
        subscriber.onNext(new Boolean(true));
        subscriber.onCompleted();
    }

}
