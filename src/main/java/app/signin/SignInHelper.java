/*
 * Sends sign-up, OAuth connect and silent-join requests to the SSO server and turns each parsed
 * reply into a boolean for a SignInListener. Each start method builds base parameters with u_2,
 * adds onboarding choices read from preferences, and posts them. It uses AvatarUploader when an
 * avatar goes along, or OkTkAjaxAction with string parameters otherwise. Replies come back through
 * a ResponseDispatcher whose listener calls handleSignInResult. On success that static method
 * stores the session, forum list, target tab and preference flags; on failure it sets errorMessage
 * and shows a toast. enterAccount and finishOnboardingLogin then route the activity.
 */
package app.signin;

import app.forum.action.ActionResultCallback;
import app.forum.action.AvatarUploadCallback;
import app.forum.action.AvatarUploader;
import app.forum.action.DelegatingCallback;
import app.forum.login.ForumCallbackHolder;
import app.forum.action.PresenterStringCallback;
import app.forum.action.ResponseDispatcher;
import app.forum.action.ResultStringCallback;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import androidx.datastore.preferences.core.c_2;
import androidx.room.u_2;

import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;
import com.melvodex.base.config.TIDSignActionType;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.OkTkAjaxAction;
import com.melvodex.base.network.engine.ParsedResponse;
import com.melvodex.iap.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.follow2.AppUtils;
import onboarding.ForumListAdapterCallback;
import app.onboarding2.ActivityTracker;
import app.util.AppLogger;
import app.util.JsonObjectReader;
import app.util.RequestParams;
import app.util.StringUtils;
import app.util.ToastUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import account.session.UserPrefs;
import app.config.AppConfig;
import store.AccountOrderStore;
import app.util.DeviceInfo;
import cache.CacheDirectories;
import data.IabBinder;
import kotlin.reflect.q_2;

/**
 * Holds the context used for requests plus the two outcome fields that handleSignInResult writes,
 * so one helper should serve one request at a time.
 */
public final class SignInHelper
{
    /**
     * Always the application context, so holding the helper does not hold on to the activity
     * passed to the constructor.
     */
    public final Context context;
    /**
     * Written only on success: true for SIGN_UP, false for SIGN_IN, and the is_register flag for
     * the two connect types; a silent sign-up leaves whatever value was there before.
     */
    public boolean newUser;
    /**
     * Reset to the network error string at the start of every handleSignInResult call, then
     * replaced by the server's description or a formatted API error when the reply failed; worth
     * reading only after a false result.
     */
    public String errorMessage;

    /**
     * Receives the boolean from handleSignInResult together with the reply it came from; the reply
     * can be null, which counts as a network failure.
     */
    public interface SignInListener
    {
        void onResult(boolean success, ParsedResponse response);
    }

    /** Gets the parsed answer of a silent request, null when it could not be parsed. */
    public interface ResponseCallback
    {
        void onResponse(ParsedResponse response);
    }

    public SignInHelper(Context context)
    {
        this.context = context.getApplicationContext();
    }

    /**
     * Posts a Google or Facebook connect request. With useMelvodexAvatar the default avatar
     * drawable is uploaded, else a non-empty uri is uploaded, else the parameters are posted as
     * plain strings. The listener is called without a null check, so it must not be null.
     */
    public final void startOAuthSignIn(String oauth_token, String email,
                                       TIDSignActionType actionType, String username, Uri uri, boolean useMelvodexAvatar,
                                       SignInListener listener)
    {
        // Any other action type returns before the dispatcher is built or an event is tracked, so
        // the listener is never called for it.
        if (!actionType.equals(TIDSignActionType.FACEBOOK_CONNECT)
                && !actionType.equals(TIDSignActionType.GOOGLE_CONNECT))
            return;

        String url;
        ResponseDispatcher disp = new ResponseDispatcher(context);
        // Runs when the dispatcher gets the reply: handleSignInResult stores the session or the
        // error first, then the caller's listener gets the boolean.
        disp.listener = new ResponseDispatcher.ResultListener()
        {
            @Override
            public void onResult(ParsedResponse response) {
                AppLogger.debug("track_account", "Helper - OAuthSignin - Callback");
                boolean isSignInSuccess = handleSignInResult(SignInHelper.this, response, actionType);
                listener.onResult(isSignInSuccess, response);
            }
        };

        AppLogger.debug("track_account", "Helper - StartOAuthSignin");
        AppUtils.trackEvent("Start OAuth Sign", "email", email, "action", actionType.toString());

        if (TIDSignActionType.GOOGLE_CONNECT.equals(actionType)) {
            url = "https://sso.forum-host.example/v2/google/connect";
        } else if (TIDSignActionType.FACEBOOK_CONNECT.equals(actionType)) {
            url = "https://sso.forum-host.example/v2/facebook/connect";
        } else return;

        // The two flags passed to c depend only on whether the stored user already has an email.
        u_2 builder = u_2.b(context);
        if (UserPrefs.getInstance().hasEmail()) {
            builder.c(true, true);
        } else {
            builder.c(false, false);
        }
        HashMap params = builder.a();

        params.put("oauth_token", oauth_token);
        if (!StringUtils.isEmpty(email)) {
            params.put("email", email);
        }

        if (!StringUtils.isEmpty(username)) {
            params.put("username", username);
        }

        // Onboarding choices are attached only when non-empty: the stored sytaria ids as
        // subforums, selected_tags as tags, and FOLLOWEE_IDS as followee_new.
        String sytariaStr = ForumListAdapterCallback.getSytariaIds();
        if (!StringUtils.isEmpty(sytariaStr)) {
            params.put("subforums", sytariaStr);
        }
        String tags = "";
        final SharedPreferences preferences = ForumListAdapterCallback.getPreferences();
        if (preferences.contains("selected_tags")) {
            tags = preferences.getString("selected_tags", "");
        }
        if (!StringUtils.isEmpty(tags)) {
            params.put("tags", tags);
        }
        String womToken = "";
        if (!StringUtils.isEmpty(womToken)) {
            params.put("wom_token", womToken);
        }

        final String followeeIds = ForumListAdapterCallback.getPreferences().getString("FOLLOWEE_IDS", "");
        if (!StringUtils.isEmpty(followeeIds)) {
            params.put("followee_new", followeeIds);
        }

        // Upload path: AvatarUploader gets either the default avatar resource with no uri, or the
        // picked uri with resource 0; its reply body is handed to the same dispatcher.
        if (useMelvodexAvatar) {
            AvatarUploader.InstanceHolder.instance.upload(context,
                    url,
                    params,
                    null,
                    R.drawable.default_avatar,
                    body -> ResponseDispatcher.dispatchResult(disp, body)
            );
        } else {
            if (!AppUtils.isUriEmpty(uri)) {
                AvatarUploader.InstanceHolder.instance.upload(context, url, params, uri, 0, body -> ResponseDispatcher.dispatchResult(disp, body));
            } else {
                OkTkAjaxAction action = new OkTkAjaxAction(context);
                // The request takes its parameters as strings
                HashMap<String, String> stringParams = new HashMap<>();
                // Each entry becomes key to value.toString(); an entry with a non-String key or a
                // null value throws and is skipped, so it is left out rather than failing the
                // whole post.
                for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                    try {
                        stringParams.put((String) entry.getKey(), entry.getValue().toString());
                    } catch (Exception ignore) {
                    }
                }
                // The reply goes to a DelegatingCallback built on the same dispatcher that the
                // upload paths use.
                action.postObject(
                        url,
                        stringParams,
                        new DelegatingCallback(disp)
                );
            }
        }
    }

    /**
     * Posts username, email and an encoded password to the register endpoint, uploading the uri as
     * avatar when it is not empty. Unlike the OAuth path it sends no followee_new and has no
     * default-avatar case. The listener must not be null.
     */
    public final void startSignUp(final String username, final String email,
                                  final String password, Uri uri, SignInListener listener)
    {
        final TIDSignActionType type = TIDSignActionType.SIGN_UP;
        AppLogger.debug("track_account", "Helper - StartAuSignUp");
        AppUtils.trackEvent("Start Au Sign Up", "email", email);
        ResponseDispatcher disp = new ResponseDispatcher(context);
        disp.listener = new ResponseDispatcher.ResultListener()
        {
            @Override
            public void onResult(ParsedResponse response) {
                AppLogger.debug("track_account", "Helper - StartSignUp - Callback");
                boolean result = handleSignInResult(SignInHelper.this, response, type);
                listener.onResult(result, response);
            }
        };

        u_2 builder = u_2.b(context);
        HashMap params;

        // Same two-flag choice on the stored email as in the OAuth path; both branches end by
        // building the map.
        if (UserPrefs.getInstance().hasEmail()) {
            builder.c(true, true);
            params = builder.a();
        } else {
            builder.c(false, false);
            params = builder.a();
        }

        params.put("username", username);
        params.put("email", email);
        // The password is sent only after passing through CacheDirectories.encode, not as typed.
        params.put("password", CacheDirectories.encode(password));
        String sytariaStr = ForumListAdapterCallback.getSytariaIds();
        if (!StringUtils.isEmpty(sytariaStr)) {
            params.put("subforums", sytariaStr);
        }
        String tags = "";
        final SharedPreferences preferences = ForumListAdapterCallback.getPreferences();
        if (preferences.contains("selected_tags")) {
            tags = preferences.getString("selected_tags", "");
        }
        if (!StringUtils.isEmpty(tags)) {
            params.put("tags", tags);
        }
        String womToken = "";
        if (!StringUtils.isEmpty(womToken)) {
            params.put("wom_token", womToken);
        }

        // With an avatar the upload carries the fields. Otherwise they are copied to strings,
        // skipping entries that fail to convert.
        if (!AppUtils.isUriEmpty(uri)) {
            AvatarUploader.InstanceHolder.instance.upload(context,
                    "https://sso.forum-host.example/v2/register",
                    params,
                    uri,
                    0,
                    body -> ResponseDispatcher.dispatchResult(disp, body)
            );
        } else {
            OkTkAjaxAction action = new OkTkAjaxAction(context);
            // The request takes its parameters as strings
            HashMap<String, String> stringParams = new HashMap<>();
            for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                try {
                    stringParams.put((String) entry.getKey(), entry.getValue().toString());
                } catch (Exception ignore) {
                }
            }
            action.postObject(
                    "https://sso.forum-host.example/v2/register",
                    stringParams,
                    new DelegatingCallback(disp)
            );
        }
    }

    /**
     * Creates an account with no user input. An empty subforums argument falls back to the stored
     * sytaria ids. The listener may be null.
     */
    public final void startSilentJoin(String subforums, SignInListener listener)
    {
        ResponseDispatcher disp = new ResponseDispatcher(context);
        AppLogger.debug("track_account", "Helper - StartSilentJoin");
        // The reply is always handled as SILENT_SIGNUP, which makes handleSignInResult set the
        // new-user preference flag on success.
        ResponseDispatcher.ResultListener callback = new ResponseDispatcher.ResultListener()
        {
            @Override
            public void onResult(ParsedResponse response) {
                AppLogger.debug("track_account", "Helper - StartSilentJoin - Callback");
                TIDSignActionType type = TIDSignActionType.SILENT_SIGNUP;
                boolean result = handleSignInResult(SignInHelper.this, response, type);
                if (listener != null){
                    listener.onResult(result, response);
                }
            }
        };
        // With a null context nothing is sent and the listener is never called.
        if (context == null)
            return;
        disp.listener = callback;
        u_2 builder = u_2.b(context);
        // Both flags are always false here, whatever the stored email state, unlike in the other
        // two start methods.
        builder.c(false, false);
        HashMap params = builder.a();

        String sytariaStr;
        // Example: subforums null or empty sends the stored sytaria ids if there are any, while
        // subforums "12,34" sends exactly that and ignores the stored ids.
        if (StringUtils.isEmpty(subforums)) {
            sytariaStr = ForumListAdapterCallback.getSytariaIds();
        } else {
            sytariaStr = subforums;
        }
        if (!StringUtils.isEmpty(sytariaStr)) {
            params.put("subforums", sytariaStr);
        }

        String followeeIds = ForumListAdapterCallback.getPreferences().getString("FOLLOWEE_IDS", "");
        if (!StringUtils.isEmpty(followeeIds)) {
            params.put("followee_new", followeeIds);
        }

        OkTkAjaxAction tid = new OkTkAjaxAction(context);
        // The request takes its parameters as strings
        HashMap<String, String> stringParams = new HashMap<>();
        // A null map from the builder leaves the form empty instead of throwing.
        if (params != null) {
            for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                try {
                    stringParams.put((String) entry.getKey(), entry.getValue().toString());
                } catch (Exception ignore) {
                }
            }
        }
        // Posts to the silent register endpoint; the reply reaches the callback above through the
        // dispatcher.
        tid.postObject(
                "https://sso.forum-host.example/v2/silent_register",
                stringParams,
                new DelegatingCallback(disp)
        );
    }

    /**
     * Returns true only for a non-null reply whose success flag is set. Every other case sets
     * errorMessage, shows it in a short toast and returns false. On success it logs the user in
     * with the data object, then updates newUser, the login type, the forum list, the target tab
     * and several preference keys. All three start methods and SignInNormalCallback route their
     * replies here.
     */
    public static boolean handleSignInResult(SignInHelper helper, ParsedResponse response, TIDSignActionType type)
    {
        Context context = helper.context;
        boolean result = false;
        // The network error string is the default and is shown as-is when the reply is null.
        helper.errorMessage = context.getResources().getString(R.string.network_error);

        if (response == null) {
            ToastUtils.showShortToast(context, helper.errorMessage);
            AppLogger.warnAccount("Helper - ParseResult - Response is Null");
            AppUtils.trackEvent("No response - " + type.name());
        } else if (!response.success) {
            String description = response.description;

            if (!StringUtils.isEmpty(description)) {
                helper.errorMessage = description;
            } else {
                // With no description the message is built from tk_api_error_param: the
                // lower-cased type name, the code's last four digits and the server field. For
                // example, code 120404 with SIGN_UP gives "sign_up" and "404", and a negative code
                // keeps its sign. If formatting throws, the network error text stays.
                try {
                    String ser = response.server;
                    int errorCode = response.code % 10000;
                    String errorCodeStr = String.valueOf(errorCode);
                    helper.errorMessage = context.getResources().getString(
                            R.string.tk_api_error_param, type.name().toLowerCase(), errorCodeStr, ser
                    );
                } catch (Exception ignore) {
                }
            }

            // The log line uses the raw description even when it is empty, so it records what the
            // server sent rather than the message shown.
            String trackMsg = "Helper - ParseResult - Response is failed, description is "
                    + response.description
                    + ", errorCode=" + response.code % 10000
                    + ", ser=" + response.server;
            AppLogger.warnAccount(trackMsg);
            AppUtils.trackEvent(trackMsg);
            ToastUtils.showShortToast(context, helper.errorMessage);

        } else {
            AppLogger.debug("track_account", "Sign Success");
            UserPrefs userPrefs = UserPrefs.getInstance();
            AppLogger.write('v', "vip", "login to save vip");
            // Save user preferences from JSON
            userPrefs.login(response.dataObject, true);
            result = true;

            JsonObjectReader reader = new JsonObjectReader(response.dataObject);
            // Work out whether the account was newly created
            if (type == TIDSignActionType.SIGN_UP) {
                helper.newUser = true;
            } else if (type == TIDSignActionType.SIGN_IN) {
                helper.newUser = false;
            } else if (type == TIDSignActionType.FACEBOOK_CONNECT || type == TIDSignActionType.GOOGLE_CONNECT) {
                helper.newUser = reader.getBoolean(true,"is_register");
            }

            // Only a password sign-in sets check_confirm_userinfo, in the onboarding preferences
            // rather than the default ones.
            if (type == TIDSignActionType.SIGN_IN) {
                SharedPreferences preferences = ForumListAdapterCallback.getPreferences();
                preferences.edit()
                        .putBoolean("check_confirm_userinfo", true)
                        .apply();
            }
            // This editor is applied only after the tab is set, so the login type, the new-user
            // flag, the sync flag and the two removals land in one apply.
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putString("tapatalkid_login_type", type.toString());

            // A silent sign-up never sets newUser, so it is listed by type; the flag is only ever
            // set to true here and never cleared.
            if (helper.newUser || type == TIDSignActionType.SIGN_UP || type == TIDSignActionType.SILENT_SIGNUP) {
                editor.putBoolean("newuser_for_melvodex", true);
            }

            // Save forums
            JSONObject responseJSONObject = response.dataObject;
            // Only a reply with a forums key touches the shared IabBinder.forums list. An empty
            // value, or one that is not an array, clears it, and either way the list is saved
            // under the account's store key.
            if (responseJSONObject != null && responseJSONObject.has("forums")) {
                JSONArray forumArray = responseJSONObject.optJSONArray("forums");
                if(IabBinder.forums == null)
                    IabBinder.forums = new ArrayList<MelvodexForum>();
                if (forumArray == null || forumArray.length() == 0) {
                    IabBinder.forums.clear();
                } else {
                    // Parsed forums replace whatever the shared list already holds; null
                    // entries are skipped.
                    IabBinder.forums.clear();
                    for (int i = 0; i < forumArray.length(); i++) {
                        JSONObject jsonObject = forumArray.optJSONObject(i);
                        if (jsonObject == null)
                            continue;

                        MelvodexForum melvodexForum = c_2.v(jsonObject);
                        IabBinder.forums.add(melvodexForum);
                    }
                }

                JSONObject jsonObject = new JSONObject();
                try{
                    jsonObject.put("NumForum", IabBinder.forums.size());
                }catch(JSONException e){
                }

                // Persist the forum list
                String key = AccountOrderStore.getStoreKey(context);
                AccountOrderStore.save(IabBinder.forums, key);
                List<MelvodexForum> newForums = new ArrayList<>(IabBinder.forums);
            }

            // Maps target_tab to the stored tab: feed and notification go to their own tabs,
            // auprofile to tab_me, follow to tab_home, and anything else, including a missing key,
            // to tab_feed.
            String tab = reader.getString("target_tab", "");
            if ("feed".equals(tab)) {
                DeviceInfo.setTab(context, "tab_feed");
            } else if ("notification".equals(tab)) {
                DeviceInfo.setTab(context, "tab_notification");
            } else if ("auprofile".equals(tab)) {
                DeviceInfo.setTab(context, "tab_me");
            } else if ("follow".equals(tab)) {
                DeviceInfo.setTab(context, "tab_home");
            } else {
                DeviceInfo.setTab(context, "tab_feed");
            }

            // Marks the local account for sync and drops two onboarding keys in the same batch as
            // the login type.
            editor.putBoolean("should_sync_local_account", true);
            editor.remove("onboarding_followed_fids");
            editor.remove("register_ttid_times");
            editor.apply();

            // The sign-out marker is removed in a separate apply. Then every entry in the dynamic
            // token preferences is wiped through AppConfig.context rather than the helper's
            // context.
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            sp.edit().remove("melvodex_user_sign_out").apply();
            // clear dynamic token cache
            AppConfig.context
                    .getSharedPreferences("com.syledor.tapatalkpro.dynamictoken", Context.MODE_PRIVATE)
                    .edit()
                    .clear()
                    .apply();
        }
        return result;
    }

    /**
     * A logged-in user goes straight to AccountEntryActivity with CLEAR_TOP, and all tracked
     * activities are finished. Otherwise a progress view shows while a silent join runs. On
     * failure a dialog offers a retry that calls this method again; on success
     * ActivityLoginListener finishes onboarding.
     */
    public static void enterAccount(final Activity activity) {
        if (UserPrefs.getInstance().isLoggedIn()) {
            Intent intent = new Intent(activity, AccountEntryActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            ActivityTracker.getInstance().finishAll();
            return;
        }
        final SignInUtil signInUtil = new SignInUtil(activity);
        signInUtil.showProgress();
        SignInListener listener = new SignInListener() {
            @Override
            public void onResult(boolean success, ParsedResponse response) {
                signInUtil.dismissProgress();
                if (!success) {
                    // A finishing activity cannot host the dialog, so the failure is dropped
                    // without telling the user.
                    if (activity.isFinishing()) return;
                    new AlertDialog.Builder(activity).setTitle(R.string.opps).setMessage(R.string.ob_silent_register_network_err_tip)
                            .setPositiveButton(R.string.try_again, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    enterAccount(activity);
                                }
                            })
                            .create().show();

                }
            }
        };
        // Null subforums makes startSilentJoin use the stored sytaria ids; the wrapper runs the
        // listener above first and then, on success, finishOnboardingLogin.
        new SignInHelper(activity).startSilentJoin(null, new ActivityLoginListener(activity, listener));
    }

    /**
     * Reads and removes the one-shot inner-login flag first, so the next call sees false unless
     * the flag is set again. An inner login returns result code 1, finishes the tracked activities
     * and posts a save-profile success event. Otherwise AccountEntryActivity starts marked
     * fromOnboarding, with notNeedSync passed as skip_get_user_info.
     */
    public static void finishOnboardingLogin(Activity activity, boolean notNeedSync) {
        boolean isInnerView = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("is_inner_login_melvodex", false);
        PreferenceManager.getDefaultSharedPreferences(activity).edit().remove("is_inner_login_melvodex").apply();

        if (isInnerView) {
            activity.setResult(1, new Intent());
            ActivityTracker.getInstance().finishAll();
            q_2.postEvent(new RequestParams("eventname_save_profile_success"));
        } else {
            Intent intent = new Intent(activity, AccountEntryActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("fromOnboarding",true);
            intent.putExtra("skip_get_user_info", notNeedSync);
            activity.startActivity(intent);
            ActivityTracker.getInstance().finishAll();
        }
    }

}
