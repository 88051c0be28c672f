/*
 * Wraps a sign-in listener for an activity. The wrapped listener, if there is one, is told the
 * result first. Only a successful result then calls finishOnboardingLogin for the activity, with
 * notNeedSync false.
 */
package app.signin;

import android.app.Activity;

import com.melvodex.base.network.engine.ParsedResponse;

public final class ActivityLoginListener implements SignInHelper.SignInListener
{
    public final SignInHelper.SignInListener listener;
    public final Activity activity;

    public ActivityLoginListener(Activity activity, SignInHelper.SignInListener listener)
    {
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, ParsedResponse response)
    {
        if (listener != null)
            listener.onResult(success, response);
        if (success)
            SignInHelper.finishOnboardingLogin(activity, false);
    }
}
