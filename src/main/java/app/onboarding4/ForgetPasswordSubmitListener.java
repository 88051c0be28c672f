/*
 * Click handler for the reset button of ObForgetPasswordActivity. It validates the email field
 * and, only for a non-empty, well-formed address, sends a password-reset request whose reply is
 * handled by ForgetPasswordResponseHandler.
 */
package app.onboarding4;

import android.view.View;

import com.syledor.tapatalkpro.directory.tapatalklogin.ObForgetPasswordActivity;
import com.melvodex.base.network.action.UrlRequester;
import com.melvodex.base.network.engine.EngineUrlBuilder;
import com.melvodex.iap.R;

import app.follow2.AppUtils;
import app.util.StringUtils;
import app.util.ToastUtils;

public final class ForgetPasswordSubmitListener implements View.OnClickListener {
    public final ObForgetPasswordActivity activity;

    public ForgetPasswordSubmitListener(ObForgetPasswordActivity obForgetPasswordActivity) {
        this.activity = obForgetPasswordActivity;
    }

    @Override
    public final void onClick(View view) {
        ObForgetPasswordActivity obForgetPasswordActivity = this.activity;
        String email = androidx.fragment.app.TextViewUtils.getText(obForgetPasswordActivity.emailEdit);
        // Empty input and malformed input produce different toasts, and neither one sends a
        // request or shows the progress dialog.
        if (StringUtils.isEmpty(email)) {
            ToastUtils.showShortToast(obForgetPasswordActivity, obForgetPasswordActivity.getString(R.string.tapatalkid_username_empty));
        } else if (!AppUtils.isValidEmail(email)) {
            ToastUtils.showShortToast(obForgetPasswordActivity, obForgetPasswordActivity.getString(R.string.tapatalkid_username_format));
        } else {
            // The email is passed through StringUtils.urlEncode before being appended as the email
            // parameter. The progress dialog is shown right after the request is issued, and
            // ForgetPasswordResponseHandler cancels it when the reply comes back.
            UrlRequester.request(obForgetPasswordActivity, EngineUrlBuilder.appendParams(EngineUrlBuilder.buildUrl(obForgetPasswordActivity, "https://accounts.example/api/user/password/reset", false, false, true), "email=" + StringUtils.urlEncode(email)), new ForgetPasswordResponseHandler(obForgetPasswordActivity));
            obForgetPasswordActivity.progressDialog2.show();
        }
    }
}
