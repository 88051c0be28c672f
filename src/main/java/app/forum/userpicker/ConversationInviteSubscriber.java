/*
 * Handles the result of inviting one user into a conversation from UserPickerFragment's invite
 * flow. onNext unpacks the engine response and shows a success or error toast. On success it adds
 * the user's display name to the picker's excludedNames, which ExcludeNamesFilter reads to hide
 * users already in that list, and tracks an analytics event. The progress dialog shown before the
 * invite is dismissed in onCompleted or onError, never in onNext.
 */
package app.forum.userpicker;

import app.util.ProgressHelper;
import app.util.ResponseMap;
import app.util.RequestParams;
import app.util.ToastUtils;
import app.util.StringUtils;

import com.melvodex.base.model.UserBean;
import com.melvodex.base.network.engine.EngineResponse;
import com.melvodex.base.util.TkRxException;
import com.melvodex.iap.R;

import java.util.HashMap;

import app.analytics.Analytics;

import rx.Subscriber;

public final class ConversationInviteSubscriber extends Subscriber {

    public final UserPickerFragment picker;
    public final ProgressHelper progressDialog;
    public final UserBean user;

    public ConversationInviteSubscriber(UserPickerFragment picker, ProgressHelper progressDialog, UserBean user) {
        this.picker = picker;
        this.progressDialog = progressDialog;
        this.user = user;
    }

    @Override
    public void onNext(Object resp) {
        EngineResponse response = (EngineResponse) resp;
        // Success needs three checks to pass: the engine call succeeded, its payload is a HashMap,
        // and that map's "result" flag is true. A payload that is not a map falls through to the
        // generic network error toast.
        if (response.isSuccess()) {
            if (response.getResponse() instanceof HashMap) {
                ResponseMap result = new ResponseMap((HashMap) response.getResponse());
                if (result.getBoolean("result")) {
                    ToastUtils.showLongToast(picker.activity, picker.activity.getString(R.string.conversation_invite_success)
                            + " " + user.getForumUserDisplayNameOrUserName());

                    // The name is added only when absent, so excludedNames holds no duplicates and
                    // a repeat invite of the same user tracks the analytics event only once.
                    if (!picker.excludedNames.contains(user.getForumUserDisplayNameOrUserName())) {
                        picker.excludedNames.add(user.getForumUserDisplayNameOrUserName());

                        String convId = picker.conversation.getConv_id();
                        String forumId = picker.forumStatus.getForumId();

                        RequestParams requestParams = new RequestParams("conversation_invite_user");
                        requestParams.put(user, "user_bean");
                        requestParams.put(forumId, "melvodex_forumid");
                        requestParams.put(convId, "conversation_id");
                        // The tracked event carries the invited user, the forum id and the
                        // conversation id read from the picker at this moment.
                        Analytics.track(requestParams);
                    }

                } else {
                    // A server rejection shows the server's result_text when there is one; an
                    // empty or missing text falls back to the generic network error string.
                    String text = result.getString("result_text");
                    if (StringUtils.isNotEmpty(text)) {
                        ToastUtils.showLongToast(picker.activity, text);
                    } else {
                        ToastUtils.showToastResId(picker.activity, R.string.network_error);
                    }
                }
            } else {
                ToastUtils.showToastResId(picker.activity, R.string.network_error);
            }
        } else if (StringUtils.isNotEmpty(response.getErrorMessage())) {
            ToastUtils.showLongToast(picker.activity, response.getErrorMessage());
        } else {
            ToastUtils.showToastResId(picker.activity, R.string.network_error);
        }
    }

    @Override
    public void onCompleted() {
        progressDialog.dismiss();
    }

    @Override
    public void onError(Throwable e) {
        progressDialog.dismiss();
        // Only a TkRxException carries a message worth showing; any other throwable gets the
        // generic network error.
        if (e instanceof TkRxException) {
            ToastUtils.showLongToast(picker.activity, ((TkRxException) e).getMsg());
        } else {
            ToastUtils.showToastResId(picker.activity, R.string.network_error);
        }
    }
}
