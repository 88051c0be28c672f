/*
 * Asks the server whether a username is already taken, and reports the outcome through a
 * UsernameCheckCallback. checkUsername builds the parameters, converts them to strings and posts
 * them. The anonymous result callback then maps the parsed reply to the listener.
 */
package app.onboarding;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.room.u_2;

import com.melvodex.base.network.action.AjaxClient;
import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.engine.ParsedResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class UsernameCheckAction {
    public final Context context;
    /**
     * Replaced on each checkUsername call and read only when a reply arrives, so the listener set
     * last receives the result.
     */
    public UsernameCheckCallback listener;

    public UsernameCheckAction(AppCompatActivity context) {
        this.context = context;
    }

    public interface UsernameCheckCallback {
        void onResult(Boolean success, String errorMessage);
    }

    public final void checkUsername(String username, UsernameCheckCallback listener) {
        this.listener = listener;
        u_2 paramsBuilder = u_2.b(context);
        ((HashMap) paramsBuilder.c).put("username", username);
        HashMap param = paramsBuilder.a();
        OkTkAjaxAction okTkAjaxAction = new OkTkAjaxAction(context);
        AjaxClient.ResultCallback resultCallback = new AjaxClient.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                ParsedResponse response = ParsedResponse.parse(result);
                if (response == null) {
                    // An unparseable reply reports false with an empty message.
                    UsernameCheckAction.this.listener.onResult(false, "");
                } else if(response.code % 10000 == 1124) {
                    UsernameCheckAction.this.listener.onResult(true, "Username is already in use.");
                } else {
                    // Otherwise the first argument is true when the server reports failure, and
                    // the message comes from response.detail.
                    UsernameCheckAction.this.listener.onResult(!response.success, response.detail);
                }
            }
        };
        // The request only takes string values
        HashMap<String, String> stringParams = new HashMap<>();
        if (param != null) {
            // Entries with a non-String key or a null value throw and are dropped, as in
            // EmailCheckAction.
            for (Map.Entry entry : (Set<Map.Entry>) param.entrySet()) {
                try {
                    stringParams.put((String) entry.getKey(), entry.getValue().toString());
                } catch (Exception e) {
                }
            }
        }
        okTkAjaxAction.postRequest("https://sso.forumhub.example/api/user/check_username_exist", stringParams, resultCallback);
    }
}
