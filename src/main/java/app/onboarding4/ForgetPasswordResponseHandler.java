package app.onboarding4;

import com.syledor.tapatalkpro.directory.tapatalklogin.ObForgetPasswordActivity;
import com.melvodex.base.network.action.UrlRequester;
import com.melvodex.base.network.engine.ParsedResponse;
import com.melvodex.iap.R;

import app.util.KeyboardUtils;
import app.util.ToastUtils;

/**
 * Shows the reset result and closes the screen only on success.
 */
public final class ForgetPasswordResponseHandler implements UrlRequester.ResponseCallback {
    public final ObForgetPasswordActivity activity;

    public ForgetPasswordResponseHandler(ObForgetPasswordActivity obForgetPasswordActivity) {
        this.activity = obForgetPasswordActivity;
    }

    @Override
    public final void onResult(ParsedResponse parsedResponse) {
        ObForgetPasswordActivity obForgetPasswordActivity = this.activity;
        obForgetPasswordActivity.progressDialog2.cancel();
        // A null response means no parsed reply, so a generic error is shown and the result is not
        // set.
        if (parsedResponse == null) {
            ToastUtils.showShortToast(obForgetPasswordActivity, obForgetPasswordActivity.getString(R.string.directory_error_msg));
            return;
        }
        ToastUtils.showShortToast(obForgetPasswordActivity, parsedResponse.description);
        // Result code 37 is set for any parsed reply, successful or not.
        obForgetPasswordActivity.setResult(37, obForgetPasswordActivity.getIntent());
        if (parsedResponse.success) {
            KeyboardUtils.hideKeyboard(obForgetPasswordActivity, obForgetPasswordActivity.emailEdit);
            obForgetPasswordActivity.finish();
        }
    }
}
