/*
 * Relays the result of an OAuth sign-in started by SignInUtil to the loginListener that SignInUtil
 * holds.
 */
package app.signin;

import com.melvodex.base.network.engine.ParsedResponse;

public final class LoginResultForwarder implements SignInHelper.SignInListener {
    public final SignInUtil signInUtil;

    public LoginResultForwarder(SignInUtil signInUtil) {
        this.signInUtil = signInUtil;
    }

    @Override
    public void onResult(boolean result, ParsedResponse response) {
        // The listener is read when the result arrives; if it is null then, the result is dropped.
        if (signInUtil.loginListener != null) {
            signInUtil.loginListener.onResult(result, response);
        }
    }
}
