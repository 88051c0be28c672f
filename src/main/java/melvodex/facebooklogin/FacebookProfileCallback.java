/*
 * Handles the Graph API profile response after a Facebook login. It first dismisses the activity's
 * progress dialog. It then reads email, name, id and picture URL from the JSON and sets them, with
 * the access token and raw JSON, as an OK result. If an email came back, the activity finishes.
 * Otherwise it calls showEmailRequiredDialog, or, when pending shows a login retry was already
 * started, it shows a dialog whose button closes the activity.
 */
package melvodex.facebooklogin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ContextThemeWrapper;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.syledor.tapatalkpro.directory.tapatalklogin.facebook.FacebookLoginActivity;
import com.melvodex.iap.R;

import org.json.JSONObject;

import app.util.JsonObjectReader;

public final class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback{
    public final FacebookLoginActivity activity;
    public final String accessToken;

    public FacebookProfileCallback(FacebookLoginActivity activity, String accessToken) {
        this.activity = activity;
        this.accessToken = accessToken;
    }

    @Override
    public void onCompleted(JSONObject jsonObject, GraphResponse response) {

        // dismiss
        if (null != activity.progressDialog) {
            // Any exception from checking or dismissing the dialog is swallowed, so the response
            // is still processed.
            try {
                if (activity.progressDialog.isShowing())
                    activity.progressDialog.dismiss();
            } catch (Exception e) {
                //ignore
            }
        }

        // Any exception below closes the activity. One thrown before setResult leaves no result
        // set.
        try {
            JsonObjectReader jsonUtils = new JsonObjectReader(jsonObject);
            String email = jsonUtils.optString("email");
            String data = jsonObject.toString();
            String nickname = jsonUtils.optString("name");
            String fbUid = jsonUtils.optString("id");
            String fbUrl = jsonUtils.optJSONObject("picture").optJSONObject("data").optString("url");
            Boolean is_silhouette = jsonUtils.optJSONObject("picture").optJSONObject("data").optBoolean("is_silhouette", false);
            // When Facebook reports the picture as a silhouette, meaning the user has no photo of
            // their own, the avatar extra is sent empty instead of the URL.
            if (is_silhouette) {
                fbUrl = "";
            }
            Intent intent = new Intent();
            intent.putExtra("token", accessToken);
            intent.putExtra("email", email);
            intent.putExtra("name", nickname);
            intent.putExtra("data", data);
            intent.putExtra("id", fbUid);
            intent.putExtra("avatar", fbUrl);

            // The result is set before the email check. So even when a dialog later finishes the
            // activity, the caller receives RESULT_OK, just without an email.
            activity.setResult(Activity.RESULT_OK, intent);
            // Both null and an empty string count as a missing email.
            if(email != null && !email.equals("")) {
                activity.finish();
            } else {
                if (!activity.pending) {
                    FacebookLoginActivity.showEmailRequiredDialog(activity);
                } else {
                    // With pending set, a login asking for the email permission was already
                    // requested. Rather than asking again, this dialog tells the user to use email
                    // login, and its button finishes the activity.
                    ContextThemeWrapper ctw = new ContextThemeWrapper(activity,
                            com.melvodex.volvocarsclub.R.style.TkLightStyle);

                    new AlertDialog.Builder(ctw)
                            .setTitle(R.string.aargh)
                            .setMessage(activity.getString(R.string.use_email_login))
                            .setPositiveButton(activity.getString(R.string.post_countdown_ok), new CloseOnClickListener(activity))
                            .create().show();
                }
            }

        } catch (Exception e) {
            activity.finish();
        }
    }
}
