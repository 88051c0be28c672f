/*
 * Sends one "prefetch_account" engine request per call and turns the forum's answer into a
 * PrefetchAccountInfo. update and prefetch differ only in the callback type they report to. Both
 * go through send, which builds the parameter list, runs the request and hands the outcome to a
 * Result. Exactly one of info or failure is non-null in that outcome. The updater keeps the
 * application context rather than the context it was given.
 */
package app.profile;

import android.content.Context;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.CustomRegisterField;
import com.melvodex.base.network.action.ActionContext;
import com.melvodex.base.network.action.ForumCallbackHolder;
import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.network.engine.MelvodexEngine;
import com.syledor.tapatalkpro.ics.slidingMenu.login.PrefetchAccountInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Asks the forum what it knows about an e-mail before a login or join (engine
 * "prefetch_account"): whether a member has it, and the fields a new member fills in.
 */
public final class ProfileUpdater {

    public interface UpdateCallback {
        void onSuccess(PrefetchAccountInfo info);

        void onFailure(ActionContext.RequestParams params);
    }

    public interface PrefetchCallback {
        void onSuccess(PrefetchAccountInfo info);

        void onFailure(ActionContext.Failure failure);
    }

    public final Context context;
    public final ForumStatus forumStatus;

    public ProfileUpdater(Context context, ForumStatus forumStatus) {
        // Keeping the application context means a caller's activity is not held for as long as the
        // request lives.
        this.context = context.getApplicationContext();
        this.forumStatus = forumStatus;
    }

    public final void update(String email, final UpdateCallback callback) {
        send(email, new Result() {
            @Override
            void done(PrefetchAccountInfo info, ActionContext.Failure failure) {
                // info is null only on the failure path of send, so this test alone picks the
                // callback.
                if (info != null) callback.onSuccess(info);
                else callback.onFailure(failure);
            }
        });
    }

    public final void prefetch(String email, final PrefetchCallback callback) {
        send(email, new Result() {
            @Override
            void done(PrefetchAccountInfo info, ActionContext.Failure failure) {
                if (info != null) callback.onSuccess(info);
                else callback.onFailure(failure);
            }
        });
    }

    /**
     * The one sink both public methods share, so the parsing in send is written once.
     */
    private abstract static class Result {
        abstract void done(PrefetchAccountInfo info, ActionContext.Failure failure);
    }

    private void send(String email, final Result result) {
        ArrayList<Object> params = new ArrayList<>();
        // A null e-mail is sent as an empty byte array rather than failing. Other values are
        // encoded with the platform default charset.
        params.add(email == null ? new byte[0] : email.getBytes());
        new MelvodexEngine(new AbstractEngineCallback<Object>() {
            @Override
            public void onResult(EngineResponse<Object> response) {
                Object answer = response.getResponse();
                // A successful response whose body is not a map is treated as a failure too, so
                // the parsing below can always cast.
                if (!response.isSuccess() || !(answer instanceof HashMap)) {
                    ActionContext.Failure failure = new ActionContext.Failure();
                    // Copies the engine's error message and result reason into the Failure, so
                    // callers see why the request failed.
                    failure.name = response.getErrorMessage();
                    failure.count = response.getResultReason();
                    result.done(null, failure);
                    return;
                }
                HashMap map = (HashMap) answer;
                PrefetchAccountInfo info = new PrefetchAccountInfo();
                // Only a Boolean true counts. A missing key, or any other type such as a string or
                // number, leaves hasUser false.
                info.hasUser = Boolean.TRUE.equals(map.get("has_user"));
                info.userId = ForumCallbackHolder.text(map.get("user_id"));
                info.userName = ForumCallbackHolder.text(map.get("login_name"));
                info.displayName = ForumCallbackHolder.text(map.get("display_name"));
                info.avatarUrl = ForumCallbackHolder.text(map.get("avatar"));
                Object fields = map.get("custom_register_fields");
                // Fields are read only when the value is an array. Any other value leaves the list
                // as PrefetchAccountInfo created it.
                if (fields instanceof Object[]) {
                    for (Object o : (Object[]) fields) {
                        // Entries that are not maps are skipped one by one instead of aborting the
                        // parse, so the remaining fields are still returned.
                        if (!(o instanceof HashMap)) continue;
                        HashMap f = (HashMap) o;
                        CustomRegisterField field = new CustomRegisterField();
                        field.name = ForumCallbackHolder.text(f.get("name"));
                        field.description = ForumCallbackHolder.text(f.get("description"));
                        field.key = ForumCallbackHolder.text(f.get("key"));
                        field.type = ForumCallbackHolder.text(f.get("type"));
                        field.options = ForumCallbackHolder.text(f.get("options"));
                        field.defaultValue = ForumCallbackHolder.text(f.get("default"));
                        info.customFields.add(field);
                    }
                }
                result.done(info, null);
            }
        }, forumStatus, context, null).sendSyncList("prefetch_account", params);
    }
}
