/*
 * Receives the login outcome for LoginAction and emits one ForumStatus, then completes: the new
 * status on success, or LoginAction's original status on error.
 */
package app.api;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.action.ForumCallbackHolder;

import rx.Emitter;

public final class TopicSearchCallback implements ForumCallbackHolder.ForumCallback {

    public final LoginAction parent;
    public final Emitter emitter;

    public TopicSearchCallback(LoginAction parent, Emitter emitter) {
        this.parent = parent;
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(ForumStatus forumStatus) {
        emitter.onNext(forumStatus);
        emitter.onCompleted();
    }

    @Override
    public void onError(int errorResId, String errorMessage, String username) {
        // A failed login is not an error in the stream; the old status is passed on so
        // SearchForumMapper can still check isCanSearch.
        emitter.onNext(parent.status);
        emitter.onCompleted();
    }

}
