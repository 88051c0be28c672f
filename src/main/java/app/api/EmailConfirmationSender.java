/*
 * Requests a new activation email for the current user and records in the default shared
 * preferences that a resend was sent.
 */
package app.api;

import android.app.Activity;
import android.preference.PreferenceManager;

import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.engine.EngineUrlBuilder;

import account.session.UserPrefs;

import app.util.StringUtils;

public final class EmailConfirmationSender {

    public static void resendActivationEmail(Activity activity) {
        UserPrefs userBean = UserPrefs.getInstance();
        // Acts only when isLoggedInWithoutEmail holds and an email address is stored; otherwise
        // the method does nothing.
        if (userBean.isLoggedInWithoutEmail() && !StringUtils.isEmpty(userBean.getEmail())) {
            String resend_activation_code_url = EngineUrlBuilder.buildUrl(activity, "https://api.forumhost.example/api/user/resend_activation_code", true, true, true);
            OkTkAjaxAction ajaxAction = new OkTkAjaxAction(activity);
            // No callback is passed, so the response of this GET is ignored.
            ajaxAction.get(resend_activation_code_url, null);
            // The status flag is written straight after the request is issued, without waiting for
            // its outcome.
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("email_resend_status", "1").apply();
        }
    }

}
