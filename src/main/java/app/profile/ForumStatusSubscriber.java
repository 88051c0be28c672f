/*
 * Receives a forum status from an RxJava stream and stores it on the topics fragment with its
 * advanced-search flag, which is false when the status is null, then reloads topics from the
 * start; completion and errors are ignored.
 */
package app.profile;

import com.melvodex.base.forum.ForumStatus;

import rx.Subscriber;

public class ForumStatusSubscriber extends Subscriber {
    public final UserTopicsFragment fragment;

    public ForumStatusSubscriber(UserTopicsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCompleted() {}

    @Override
    public void onError(Throwable e) {}

    @Override
    public void onNext(Object o) {
        ForumStatus status = (ForumStatus) o;
        fragment.forumStatus = status;
        if (status != null) {
            fragment.advancedSearch = status.isAdvancedSearch();
        } else {
            fragment.advancedSearch = false;
        }
        fragment.loadTopics(true);
    }
}
