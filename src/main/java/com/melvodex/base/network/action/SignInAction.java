/*
 * Signs a user in to one forum through one of three ForumCallbackHolder flows: saved web login
 * with cookies, silent sign-in when the app user is logged in without email and the forum has no
 * stored password, or user name and password. Each flow reports to the stored SignInCallback, and
 * under the ASNC call method each result is first routed through ForumRegistry.
 */
package com.melvodex.base.network.action;

import android.content.Context;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.MelvodexEngine;

import account.session.UserPrefs;
import app.util.ForumRegistry;
import app.util.StringUtils;

public final class SignInAction {

    public SignInAction(Context context, ForumStatus forumStatus, MelvodexEngine.CallMethod method) {
        this.context = context;
        this.forumStatus = forumStatus;
        // One helper serves every signIn call on this action, so fields set on it, such as
        // registerEmail, persist between calls.
        this.signInHelper = new ForumCallbackHolder(context, forumStatus, method);
        this.callMethod = method;
    }

    public final Context context;
    public final ForumStatus forumStatus;
    public final ForumCallbackHolder signInHelper;
    public final MelvodexEngine.CallMethod callMethod;
    public interface SignInCallback {
        void onSuccess(ForumStatus forumStatus);
        void onFailure();
    }
    /**
     * Replaced by each signIn call; the listeners read it when the reply arrives, so a second call
     * before then sends both results to the newer callback.
     */
    public SignInCallback callback;
    /**
     * False unless the caller sets it; when true, a successful sign-in also calls
     * q_2.postSignedInToForum with the forum id.
     */
    public boolean rememberLogin;
    /**
     * All three must hold: a non-empty login web view URL, a non-empty user name and a non-null
     * cookie value.
     */
    public static boolean hasLoginCredentials(ForumStatus forumStatus) {
        return !StringUtils.isEmpty(forumStatus.getLoginWebviewUrl()) &&
                !StringUtils.isEmpty(forumStatus.getUserName()) &&
                forumStatus.getCookies() != null;
    }

    public void signIn(SignInCallback callback) {
        this.callback = callback;

        ForumStatus status = this.forumStatus;

        // The checks run in order, so saved web login wins even when a password is stored, and the
        // password flow takes every other case.
        boolean hasLoginCreds = hasLoginCredentials(status);
        ForumCallbackHolder helper = this.signInHelper;
        if (hasLoginCreds) {
            // sign in using the saved web login and cookies
            ForumCallbackHolder.SignInListener listener = new ForumCallbackHolder.SignInListener() {
                @Override
                public void onError(int errorType, String errorMsg, String forumDataId) {
                    // Under ASNC the original status is routed even on failure, so the registry
                    // gets this forum either way; on success it is the status the helper returned.
                    if (SignInAction.this.callMethod == MelvodexEngine.CallMethod.ASNC)
                        ForumRegistry.Holder.INSTANCE.route(SignInAction.this.forumStatus);
                    SignInAction.this.callback.onFailure();
                }

                @Override
                public void onSuccess(ForumStatus status) {
                    // setSignInForumUser runs before routing and before the caller's onSuccess, so
                    // both see the updated status.
                    status.setSignInForumUser(SignInAction.this.context);
                    if (SignInAction.this.callMethod == MelvodexEngine.CallMethod.ASNC)
                        ForumRegistry.Holder.INSTANCE.route(status);
                    if (SignInAction.this.rememberLogin)
                        kotlin.reflect.q_2.postSignedInToForum(status.getId());
                    SignInAction.this.callback.onSuccess(status);
                }
            };
            helper.signInWithCookies(listener);
        } else if (UserPrefs.getInstance().isLoggedInWithoutEmail() &&
                !status.melvodexForum.hasPassword()) {
            // sign in silently when the forum has no saved password
            ForumCallbackHolder.SignInListener listener = new ForumCallbackHolder.SignInListener() {
                @Override
                public void onError(int errorType, String errorMsg, String forumDataId) {
                    if (SignInAction.this.callMethod == MelvodexEngine.CallMethod.ASNC)
                        ForumRegistry.Holder.INSTANCE.route(SignInAction.this.forumStatus);
                    SignInAction.this.callback.onFailure();
                }

                @Override
                public void onSuccess(ForumStatus status) {
                    status.setSignInForumUser(SignInAction.this.context);
                    if (SignInAction.this.callMethod == MelvodexEngine.CallMethod.ASNC)
                        ForumRegistry.Holder.INSTANCE.route(status);
                    if (SignInAction.this.rememberLogin)
                        kotlin.reflect.q_2.postSignedInToForum(status.getId());
                    SignInAction.this.callback.onSuccess(status);
                }
            };
            // Uses the forum's stored user name with no password; the remaining arguments are
            // fixed for this flow.
            helper.signInSilently(status.melvodexForum.getUserName(), null,null,
                    true, false,false,
                    null, false, listener, null);
        } else {
            // sign in normally with credentials
            helper.registerEmail = status.getRegisterEmail();
            ForumCallbackHolder.SignInListener listener = new ForumCallbackHolder.SignInListener() {
                @Override
                public void onError(int errorType, String errorMsg, String extras) {
                    if (SignInAction.this.callMethod == MelvodexEngine.CallMethod.ASNC)
                        ForumRegistry.Holder.INSTANCE.route(SignInAction.this.forumStatus);
                    SignInAction.this.callback.onFailure();
                }

                @Override
                public void onSuccess(ForumStatus status) {
                    if (SignInAction.this.callMethod == MelvodexEngine.CallMethod.ASNC)
                        ForumRegistry.Holder.INSTANCE.route(status);
                    if (SignInAction.this.rememberLogin)
                        kotlin.reflect.q_2.postSignedInToForum(status.getId());
                    SignInAction.this.callback.onSuccess(status);
                }
            };
            helper.signInWithPassword(status.melvodexForum.getUserName(),
                    status.melvodexForum.getPassword(), true,
                    false, false, false,
                    listener, null);
        }
    }

}
