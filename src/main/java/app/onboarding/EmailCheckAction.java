/*
 * Asks the server whether an email address, and optionally a username, is already registered, and
 * reports the answer through an EmailCheckCallback. checkEmail builds the parameter map, converts
 * it to strings and posts it. The anonymous result callback then reads the parsed reply back into
 * the listener.
 */
package app.onboarding;

import android.app.Activity;
import android.content.Context;

import androidx.room.u_2;

import com.melvodex.base.network.action.AjaxClient;
import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.engine.ParsedResponse;
import com.melvodex.iap.R;

import app.util.JsonObjectReader;
import app.util.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class EmailCheckAction {
    public final Context context;
    /**
     * Replaced on every checkEmail call and read only when a reply arrives, so a reply to an
     * earlier call goes to whichever listener was set last.
     */
    public EmailCheckCallback listener;

    public EmailCheckAction(Activity context) {
        this.context = context;
    }

    public interface EmailCheckCallback {
        void onResult(Boolean success, boolean usernameExists, String errorMessage, String suggestedUsername);
    }

    public final void checkEmail(String email, String username, EmailCheckCallback listener) {
        this.listener = listener;
        u_2 paramsBuilder = u_2.b(context);
        ((HashMap) paramsBuilder.c).put("email", email);
        HashMap param = paramsBuilder.a();
        // The username is added only when it is non-empty, so an email-only check sends no
        // username field.
        if (!StringUtils.isEmpty(username)) {
            param.put("username", username);
        }
        OkTkAjaxAction okTkAjaxAction = new OkTkAjaxAction(context);
        AjaxClient.ResultCallback resultCallback = new AjaxClient.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                ParsedResponse response = ParsedResponse.parse(result);
                if (response == null) {
                    // An unparseable reply reports a null first argument, the localized
                    // network-error text and an empty suggestion.
                    EmailCheckAction.this.listener.onResult(null, false, context.getString(R.string.network_error), "");
                } else {
                    JsonObjectReader resultReader = new JsonObjectReader(response.dataObject);
                    // The first argument is the negation of response.success, so it is true when
                    // the server reports failure. The username flag and the suggestion come from
                    // username_exists and available_username in the data object.
                    EmailCheckAction.this.listener.onResult(!response.success, resultReader.getBoolean("username_exists"), response.description, resultReader.getString("available_username"));
                }
            }
        };
        // The request only takes string values
        HashMap<String, String> stringParams = new HashMap<>();
        if (param != null) {
            // An entry whose key is not a String, or whose value is null, throws inside the try
            // and is dropped silently, leaving the rest of the map intact.
            for (Map.Entry entry : (Set<Map.Entry>) param.entrySet()) {
                try {
                    stringParams.put((String) entry.getKey(), entry.getValue().toString());
                } catch (Exception e) {
                }
            }
        }
        okTkAjaxAction.postRequest("https://sso.forumhub.example/api/user/check_email_exist", stringParams, resultCallback);
    }
}
