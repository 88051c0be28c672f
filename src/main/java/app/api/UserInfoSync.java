package app.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.AjaxClient;
import com.melvodex.base.network.engine.ApiUrls;
import com.melvodex.base.network.engine.ParsedResponse;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;

import account.session.UserPrefs;
import app.forum.ForumManager;
import app.forum.model.ForumListItem;
import app.util.JsonObjectReader;

/**
 * Brings the account's data from the account server to this device: the user, the forums and
 * accounts the user follows, the settings. The answer is read by UserInfoCallback; the listener
 * hears the steps and the result on the main thread.
 */
public class UserInfoSync {

    /** What a screen hears of a sync. Subclasses override the steps they show. */
    public abstract static class Listener {
        /** The account and its forums arrived. */
        public void onSynced(ParsedResponse response, ArrayList forums) {
            ArrayList<ForumListItem> items = forums == null ? new ArrayList<ForumListItem>() : new ArrayList<ForumListItem>(forums);
            onInfoResult(response, items);
            onResult(response, items);
            onSuccess(response, items);
        }

        public void onAuInfoReceived() {
            onRequestStart();
            onStart();
        }

        public void onProfileReceived() {
            onLoginSuccess();
            onFinish();
            onComplete();
        }

        /** The screen still shows the sync (and would tell the user itself). */
        public boolean isActive() {
            return onLoginFailure();
        }

        public void onInfoResult(ParsedResponse response, ArrayList<ForumListItem> forums) {
        }

        public void onResult(ParsedResponse response, ArrayList<ForumListItem> forums) {
        }

        public void onSuccess(ParsedResponse response, ArrayList<ForumListItem> forums) {
        }

        public void onRequestStart() {
        }

        public void onStart() {
        }

        public void onLoginSuccess() {
        }

        public void onFinish() {
        }

        public void onComplete() {
        }

        public void onCancel() {
        }

        public boolean onLoginFailure() {
            return false;
        }
    }

    public final Context context;
    public final ForumManager forumManager = ForumManager.Holder.INSTANCE;
    public Listener dialog;
    /** The user follows forums already (set by onboarding). */
    public boolean forumList;
    /** Forum colours are taken from the server's list. */
    public boolean colorValues;
    /** Accounts kept only on this device are sent up too. */
    public boolean syncLocalAccount;

    public UserInfoSync(Context context) {
        this.context = context;
    }

    /** Asks the account server for the user's info, forums, profile and settings. */
    public void sync(Listener listener, final boolean forums, final boolean profile, final boolean settings, final boolean colors) {
        this.dialog = listener;
        this.colorValues = colors;
        final String url = ApiUrls.buildUserInfoUrl(context, UserPrefs.getInstance().getAuid(), forums, profile, settings, colors, syncLocalAccount);
        final UserInfoCallback callback = new UserInfoCallback(this);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                new AjaxClient(context).postForm(url, new HashMap<String, Object>(), new AjaxClient.ResultCallback<Object>() {
                    @Override
                    public void onSuccess(final Object response) {
                        final Object parsed = response == null ? null : callback.parse(response);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(parsed);
                            }
                        });
                    }
                });
            }
        }).start();
    }

    /** The sync failed: the screen stops waiting. */
    public void onFailure(ParsedResponse response) {
        if (dialog != null) dialog.onCancel();
    }

    /** A setting the server sends under the key the app keeps it under. */
    public static void putBooleanSetting(SharedPreferences.Editor editor, JsonObjectReader reader, String key, boolean def) {
        editor.putBoolean(key, reader.getBooleanOr(def, key));
    }

    /** A setting the server sends under another key than the app keeps it under. */
    public static void putRenamedBooleanSetting(SharedPreferences.Editor editor, JsonObjectReader reader, String serverKey, String key, boolean def) {
        editor.putBoolean(key, reader.getBooleanOr(def, serverKey));
    }

    /** The accounts were merged with the forums above; nothing more is kept of them. */
    public static void syncAccounts(UserInfoSync sync, JSONArray accounts) {
    }

    /** The forums were merged above; nothing more is kept of them. */
    public static void syncForums(UserInfoSync sync, JSONArray forums) {
    }

    /** Push switches are kept on the server; the device reads them there. */
    public static void syncSwitches(UserInfoSync sync, JSONArray accountSwitches, JSONArray subforumSwitches) {
    }
}
