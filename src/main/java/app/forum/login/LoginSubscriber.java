/*
 * Ends the connect-prompt chain from LoginCallback. On completion it calls onDismiss on the host
 * and finishes the join through ForumJoinFragment.finishJoin; emitted items and errors are
 * ignored.
 */
package app.forum.login;

import com.melvodex.base.forum.ForumStatus;

import events.TextCallback;

import rx.Subscriber;

public final class LoginSubscriber extends Subscriber {
    public final LoginCallback callback;

    public LoginSubscriber(LoginCallback callback, ForumStatus forumStatus) {
        this.callback = callback;
    }

    @Override
    public void onCompleted() {
        LoginCallback callback = this.callback;
        ((TextCallback) callback.fragment.activity).onDismiss();
        ForumJoinFragment.finishJoin(callback.fragment);
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(Object o) {

    }
}
