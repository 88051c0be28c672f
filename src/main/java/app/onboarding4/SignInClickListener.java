/*
 * Click handler for the e-mail log-in button. It reads the trimmed username-or-e-mail and password
 * and shows a toast when either is empty. Otherwise it posts a sign-in request whose reply goes
 * through ResponseDispatcher to SignInNormalCallback and then to SignInResultListener. After
 * either branch, it sends a tracking event if the stored user has an e-mail.
 */
package app.onboarding4;

import app.forum.action.ForwardingCallback;
import app.forum.action.ResponseDispatcher;

import android.content.Context;
import android.view.View;

import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.config.TIDSignActionType;
import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.iap.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import account.session.UserPrefs;
import cache.CacheDirectories;
import app.follow2.AppUtils;
import app.signin.SignInNormalCallback;
import app.signin.SignInHelper;
import app.util.AppLogger;
import app.util.StringUtils;
import app.util.ToastUtils;

public final class SignInClickListener implements View.OnClickListener {
    public final EmailLoginFragment host;

    public SignInClickListener(EmailLoginFragment emailLoginFragment) {
        this.host = emailLoginFragment;
    }

    @Override
    public final void onClick(View v) {
        int i = EmailLoginFragment.defaultFlag;
        EmailLoginFragment emailLoginFragment = this.host;
        emailLoginFragment.clearInputFocus();
        String userNameOrEmail = this.host.usernameField.getText().toString().trim();
        String password = this.host.passwordField.getText().toString().trim();
        // The values are tested after trimming, so input of only spaces counts as empty here even
        // though the text watcher enabled the button.
        if (StringUtils.isEmpty(userNameOrEmail) || StringUtils.isEmpty(password)) {
            ToastUtils.showLongToast(this.host.getActivity(), this.host.getResources().getString(R.string.tapatalkid_usernameorpasswordoremail_empty));
        } else {
            String str;
            String userName;
            String email;
            boolean isEmail = AppUtils.isValidEmail(userNameOrEmail);
            if (isEmail) {
                userName = null;
                email = userNameOrEmail;
            } else {
                str = userNameOrEmail;
                email = null;
                userName = str;
            }
            // Progress is shown before the request. On failure, SignInResultListener closes the
            // activity's progress dialog.
            this.host.activity.showProgress();
            SignInHelper signInHelper = new SignInHelper(this.host.activity);
            SignInResultListener resultListener = new SignInResultListener(this.host);
            TIDSignActionType type = TIDSignActionType.SIGN_IN;
            AppLogger.debug("track_account", "Helper - StartNormalSignIn");
            AppUtils.trackEvent("Start Normal Sign In", "email", email);
            Context context = signInHelper.context;
            ResponseDispatcher dispatcher = new ResponseDispatcher(context);
            // The callback gets the SIGN_IN type and the result listener, which ties this
            // request's reply back to the fragment.
            dispatcher.listener = new SignInNormalCallback(signInHelper, type, resultListener);
            androidx.room.u_2 paramsBuilder = androidx.room.u_2.b(context);
            paramsBuilder.c(false, false);
            // The map returned here is the base request; the sign-in fields are added on top of
            // it.
            HashMap map = paramsBuilder.a();
            if (!StringUtils.isEmpty(userName)) {
                map.put("username", userName);
            }
            if (!StringUtils.isEmpty(email)) {
                map.put("email", email);
            }
            // Only the encoded form of the password goes into the request map, never the raw
            // trimmed text.
            map.put("password", CacheDirectories.encode(password));
            OkTkAjaxAction action = new OkTkAjaxAction(context);
            ForwardingCallback forwardingCallback = new ForwardingCallback(dispatcher);
            // request values are sent as strings
            HashMap<String, String> params = new HashMap<>();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                try {
                    // Each value is turned into a string. An entry whose key is not a String, or
                    // whose value is null, throws and is skipped without notice.
                    params.put((String) entry.getKey(), entry.getValue().toString());
                } catch (Exception e) {
                }
            }
            action.post("https://sso.example/v2/signin", params, forwardingCallback);
        }
        // Runs whether or not a request was sent, including the empty-input case.
        if (UserPrefs.getInstance().hasEmail()) {
            HashMap params = android.support.v4.media.b_2.mapOf("AccountType", "Email");
            MelvodexTracker.getInstance().sendEventParams("Bound TTID View : Log In", params);
        }
    }
}
