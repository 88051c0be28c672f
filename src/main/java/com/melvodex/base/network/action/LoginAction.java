/*
 * Each method wraps its Callback in a SignInListener and hands the work to the one
 * ForumCallbackHolder this object owns. Because the holder keeps a single listener field, a new
 * call made before the previous one answers takes over that result.
 */
package com.melvodex.base.network.action;

import android.content.Context;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.MelvodexEngine;

import java.util.HashMap;

/**
 * The forum session's auto-login: logs in again with what the forum keeps (web-login cookies, the
 * app account's SSO token, or user name and password) through {@link ForumCallbackHolder}.
 */
public final class LoginAction {

    public interface Callback {
        void onLoginSuccess(ForumStatus forumStatus);

        void onLoginFailed(int errorCode, String message, String detail);
    }

    public final ForumCallbackHolder holder;
    /**
     * Copied into the holder only when non-null, so leaving it null keeps the holder's own value,
     * which the holder's ssoLogin fills from the forum status when empty.
     */
    public String registerEmail;

    public LoginAction(Context context, ForumStatus forumStatus, MelvodexEngine.CallMethod callMethod) {
        this.holder = new ForumCallbackHolder(context, forumStatus, callMethod);
    }

    /** Signs in again with the cookies a web login left. */
    public final void relogin(Callback callback) {
        holder.signInWithCookies(listener(callback));
    }

    public final void ssoLogin(String userName, String password, boolean keepLogin, boolean isRegister,
                               HashMap extraParams, Callback callback, Object threadCallback) {
        if (registerEmail != null) holder.registerEmail = registerEmail;
        // No token is passed (the holder turns null into an empty string), and silent and
        // forceRefresh are fixed to false.
        holder.ssoLogin(userName, password, null, keepLogin, isRegister, false, extraParams, false,
                listener(callback), threadCallback);
    }

    public final void login(String userName, String password, boolean keepLogin, boolean isRegister,
                            Callback callback, Object threadCallback) {
        if (registerEmail != null) holder.registerEmail = registerEmail;
        holder.login(userName, password, keepLogin, isRegister, false, false, listener(callback), threadCallback);
    }

    /**
     * Adapts the holder's listener to Callback: errorType, errorMessage and status arrive as
     * errorCode, message and detail. A null callback drops the result, and onForumSelected keeps
     * its empty default.
     */
    private static ForumCallbackHolder.SignInListener listener(final Callback callback) {
        return new ForumCallbackHolder.SignInListener() {
            @Override
            public void onSuccess(ForumStatus forumStatus) {
                if (callback != null) callback.onLoginSuccess(forumStatus);
            }

            @Override
            public void onError(int errorType, String errorMessage, String status) {
                if (callback != null) callback.onLoginFailed(errorType, errorMessage, status);
            }
        };
    }
}
