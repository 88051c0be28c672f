/*
 * Handles the silent-user reply during sign-in: parse turns the reply into null, FALSE or TRUE,
 * storing a returned existing silent user in UserPrefs, and onSuccess uses that value to finish
 * sign-in through the TaskState held in the owner's callback slot.
 */
package com.melvodex.base.network.action;

import com.melvodex.base.model.SsoStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.engine.ParsedResponse;

import org.json.JSONObject;

import account.session.UserPrefs;
import task.TaskState;
import app.util.RequestParams;

public final class SilentUserResponseHandler extends AjaxClient.ResultCallback {
    public SilentUserResponseHandler(CallbackHolder owner) {
        this.owner = owner;
    }

    public final CallbackHolder owner;

    @Override
    public void onSuccess(Object parsed) {
        CallbackHolder.ResultCallback callback = this.owner.callback;
        // With no callback set, sign-in is not finished here at all.
        if (callback == null) {
            return;
        }
        // Null means the reply was not a success; otherwise the Boolean says whether an existing
        // silent user was stored.
        boolean isResponseComplete = parsed != null;
        boolean isUserUpdated = parsed != null && ((Boolean) parsed).booleanValue();

        TaskState state = (TaskState) callback;
        ForumCallbackHolder holder = state.holder;
        MelvodexForum forum = state.forum;
        SsoStatus.ErrorStatus errorStatus = state.errorStatus;
        // Only TRUE posts the update event; null clears silentUserPending; FALSE does neither.
        if (isResponseComplete) {
            if (isUserUpdated) {
                kotlin.reflect.q_2.postEvent(new RequestParams("eventname_byo_update_tapatalkid"));
            }
        } else holder.silentUserPending = false;
        // These three steps run for every outcome, in this order; finishSignIn gets true when the
        // task's action is "sign_in" in any letter case.
        holder.handleSilentUser(forum, errorStatus);
        holder.listener.onForumSelected(holder.forumStatus);
        holder.finishSignIn(true, state.action.equalsIgnoreCase("sign_in"));
    }

    @Override
    public Object parse(Object rawResponse) {
        ParsedResponse response = ParsedResponse.parse(rawResponse);

        // check response is complete
        Boolean result = null;
        if (response != null && response.success) {
            result = Boolean.FALSE;

            JSONObject dataObj = response.dataObject;
            if (dataObj != null) {
                JSONObject userObj = dataObj.optJSONObject("existing_silent_user");

                // an existing silent user was returned: store it
                if (userObj != null) {
                    UserPrefs prefs = UserPrefs.getInstance();
                    prefs.saveFromJson(userObj, true);

                    result = Boolean.TRUE;
                }
            }
        }
        return result;
    }
}
