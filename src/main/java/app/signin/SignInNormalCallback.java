/*
 * Adapts a dispatcher reply to a SignInListener for a fixed action type. Each reply goes through
 * SignInHelper.handleSignInResult, which stores the session and updates the helper's newUser and
 * errorMessage. The boolean it returns is then passed on with the reply.
 */
package app.signin;

import app.forum.action.ResponseDispatcher;

import com.melvodex.base.config.TIDSignActionType;
import com.melvodex.base.network.engine.ParsedResponse;


import app.util.AppLogger;

public final class SignInNormalCallback implements ResponseDispatcher.ResultListener
{
    public final SignInHelper helper;
    public final TIDSignActionType actionType;
    public final SignInHelper.SignInListener listener;

    public SignInNormalCallback(SignInHelper helper,
                                TIDSignActionType actionType,
                                SignInHelper.SignInListener listener)
    {
        this.helper = helper;
        this.actionType = actionType;
        this.listener = listener;
    }

    @Override
    public void onResult(ParsedResponse response)
    {
        AppLogger.debug("track_account", "Helper - StartNormalSignIn - Callback");
        boolean isSignInSuccess = SignInHelper.handleSignInResult(helper, response, actionType);
        // The listener is called without a null check, so it must be given non-null.
        listener.onResult(isSignInSuccess, response);
    }
}
