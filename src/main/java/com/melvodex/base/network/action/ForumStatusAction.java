/*
 * ForumStatusLoader emits the status, ForumLoginMapper optionally chains a login onto it, and the
 * blocking first() waits for the first item; any exception along the way is turned into onFailed.
 */
package com.melvodex.base.network.action;

import android.content.Context;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.util.TkRxException;

import app.util.ForumLogin;
import app.util.ForumLoginMapper;
import app.util.ForumStatusLoader;
import rx.Observable;

/**
 * Loads a forum's status (and logs in where the forum keeps credentials) on the calling thread,
 * for the background tasks that need the status before they can call the forum.
 */
public final class ForumStatusAction {

    public interface Callback {
        void onForumStatusLoaded(ForumStatus forumStatus);

        void onFailed(int errorCode, String errorMessage, String customErrorMessage);
    }

    public final ForumLogin forumLogin;

    public ForumStatusAction(Context context, MelvodexForum forum) {
        this.forumLogin = new ForumLogin(context, forum);
    }

    @SuppressWarnings("unchecked")
    public final void loadSync(boolean login, Callback callback) {
        try {
            Observable<ForumStatus> observable = Observable.create(new ForumStatusLoader(forumLogin));
            // With login, the status handed on is the one the login mapper emits, not the plainly
            // loaded one.
            if (login) observable = observable.flatMap(new ForumLoginMapper(forumLogin));
            callback.onForumStatusLoaded(observable.toBlocking().first());
        } catch (Exception e) {
            // The blocking call can rethrow the stream's error wrapped in another exception, so a
            // TkRxException one level down is unwrapped; a wrapped one with code 4 yields
            // onFailed(4, its getMsg(), "").
            Throwable cause = e.getCause() instanceof TkRxException ? e.getCause() : e;
            int code = cause instanceof TkRxException ? ((TkRxException) cause).getErrorCode() : 0;
            // Other exceptions report code 0 and their own message, which may be null.
            String message = cause instanceof TkRxException ? ((TkRxException) cause).getMsg() : cause.getMessage();
            callback.onFailed(code, message, "");
        }
    }
}
