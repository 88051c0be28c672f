/*
 * Turns a forum-status load into one emission: the loaded ForumStatus on success and null on
 * failure, completing the emitter in both cases.
 */
package app.api;

import com.melvodex.base.forum.ForumStatus;

import app.util.ForumLogin;

import rx.Emitter;

public final class ForumStatusCallback implements ForumLogin.ForumLoginListener {

    public final Emitter emitter;

    public ForumStatusCallback(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onSuccess(ForumStatus result) {
        emitter.onNext(result);
        emitter.onCompleted();
    }

    @Override
    public void onFailure(int errorResId, String errorMessage) {
        // The error code and message are dropped; failure shows only as the null item, never as
        // onError.
        emitter.onNext(null);
        emitter.onCompleted();
    }

}
