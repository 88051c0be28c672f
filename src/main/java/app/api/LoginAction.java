/*
 * Makes sure a forum status is logged in before searching. A valid login passes straight through.
 * Otherwise it tries an SSO login or a password login with the forum's stored user name, or passes
 * the status on unchanged when neither applies. TopicSearchCallback emits the resulting status, or
 * the original one on error, and SearchForumMapper then decides whether to search.
 */
package app.api;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.action.ForumCallbackHolder;
import com.melvodex.base.network.engine.MelvodexEngine;

import account.session.UserPrefs;

import app.util.StringUtils;

import rx.Emitter;
import rx.functions.Action1;

public final class LoginAction implements Action1<Emitter<ForumStatus>> {

    public final ForumStatus status;
    public final SearchState source;

    public LoginAction(SearchState source, ForumStatus status) {
        this.source = source;
        this.status = status;
    }

    @Override
    public void call(Emitter<ForumStatus> emitter) {
        // A login that exists and has not expired is reused without any network call.
        if (status.isLogin() && !status.loginExpire) {
            emitter.onNext(status);
            emitter.onCompleted();
            return;
        }

        ForumCallbackHolder forumCallback = new ForumCallbackHolder(source.context, status, MelvodexEngine.CallMethod.SNC);
        // Paging of 10 matches the 10 results that TopicSearchAction requests.
        forumCallback.engine.page = 10;
        forumCallback.engine.perPage = 10;
        ForumCallbackHolder.ForumCallback callback = new TopicSearchCallback(this, emitter);
        // SSO login is tried only when the app user has no email, the forum is SSO-signed or
        // SSO-logged-in, a user name is stored and no password is stored.
        if (!UserPrefs.getInstance().hasEmail() && (status.isSsoSign() || status.isSsoLogin()) && !StringUtils.isEmpty(status.melvodexForum.getUserName()) && !status.melvodexForum.hasPassword()) {
            forumCallback.ssoLogin(status.melvodexForum.getUserName(), null, null, false, false, false, null, false, callback, null);
        } else if (!StringUtils.isEmpty(status.melvodexForum.getUserName()) && status.melvodexForum.hasPassword()) {
            forumCallback.login(status.melvodexForum.getUserName(), status.melvodexForum.getPassword(), true, false, false, false, callback, null);
        } else {
            // With no usable credentials the unchanged status is emitted, and SearchForumMapper
            // then checks isCanSearch on it.
            emitter.onNext(status);
            emitter.onCompleted();
        }
    }

}
