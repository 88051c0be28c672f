package forum;

import rx.Subscriber;

/** Tells the screens that the forum list changed once the synced forums are stored. */
public final class ForumSyncSubscriber extends Subscriber<Object> {

    @Override
    public void onCompleted() {
        kotlin.reflect.q_2.postForumListChanged();
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(Object forums) {
    }
}
