/*
 * Decides whether a forum response needs a login check and, if so, starts a background sign-in
 * that executes the original request again when it ends. ForumCallback calls shouldCheckLogin
 * first, then calls tryAutoLogin and uses its return value to decide whether to deliver the
 * response now.
 */
package com.melvodex.base.network.engine;

import android.content.Context;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.action.SignInAction;

import app.util.StringUtils;

public final class EngineUtils {

    /**
     * False for a null status, for the sign-in, config, logout and rejoin calls, and for the
     * forum's authorize-user function name or URL, so those calls never trigger an auto-login.
     */
    public static boolean shouldCheckLogin(ForumStatus forumStatus,
                                           String methodName) {
        return forumStatus != null
               && !forumStatus.getAuthroizeUserFunction().equals(methodName)
               && !"get_config".equals(methodName)
               && !"sign_in".equals(methodName)
               && !"logout_user".equals(methodName)
               && !"rejoin".equals(methodName)
               && !forumStatus.getUrl().equals(methodName);
    }

    public static boolean tryAutoLogin(final Context context,
                                 final ForumStatus forumStatus,
                                 final BaseEngineRequest request,
                                 final EngineCallback callback,
                                 final MelvodexEngine.CallMethod method) {

        // Returns true when the caller should deliver the current response itself, and false when
        // a sign-in was started and the request will be executed again. The finished flag is read
        // under the request's lock.
        boolean finished;
        synchronized (request) {
            finished = request.finished;
        }
        // Example: logged in and not finished continues; not logged in with userTypeChanged false
        // returns true; userTypeChanged true always continues past this check.
        if (!forumStatus.isLogin() || finished) {
            if (!request.userTypeChanged) {
                return true;
            }
        }

        //如果没有上一次直接返回
        if (callback == null) {
            return true;
        }

        if (callback.isHandled()) {
            return true;
        }
        // Marked before signing in so that later checks on the same callback return before
        // starting another sign-in.
        callback.setHandled(true);

        // Without a stored user name there is nothing to sign in with, so the response is
        // delivered as is.
        if (StringUtils.isEmpty(forumStatus.melvodexForum.getUserName())) {
            return true;
        }

        SignInAction signInAction = new SignInAction(context, forumStatus, method);
        signInAction.rememberLogin = request.userTypeChanged;
        signInAction.signIn(new SignInAction.SignInCallback() {
            @Override
            public void onSuccess(ForumStatus forumStatus) {
                // The request is executed again only when the sign-in left the forum logged in.
                if (callback.isHandled() && forumStatus.isLogin()) {
                    request.execute(method);
                }
            }

            @Override
            public void onFailure() {
                // Re-run once so the caller gets an answer; a callback that never reports handled
                // would sign in and re-run again without end.
                if (callback.isHandled()) {
                    request.execute(method);
                }
            }
        });
        return false;
    }
}
