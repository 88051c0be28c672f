/*
 * Handles the outcome of a topic rename for the title-edit screen, hiding its progress dialog on
 * any result, error or completion. On a rename the forum confirms, it shows a toast, reloads the
 * topic so the new title can be posted as an event, returns the title to the caller with RESULT_OK
 * and closes the screen. Otherwise it toasts the engine's error message, replaced by the forum's
 * result_text when the engine succeeded but the forum refused.
 */
package com.syledor.tapatalkpro.activity.forum.newtopic;

import android.app.Activity;
import android.content.Intent;

import com.syledor.tapatalkpro.activity.R;
import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.network.engine.EngineResponse;

import java.util.HashMap;

import rx.Subscriber;

import app.thread2.ThreadEngine;
import app.util.ResponseMap;
import app.util.StringUtils;
import app.util.ToastUtils;

public final class RenameTopicSubscriber extends Subscriber {

    public final EditTitlePrefixActivity activity;
    public final String topicId;
    public final String newTitle;

    public RenameTopicSubscriber(EditTitlePrefixActivity activity, String topicId, String newTitle) {
        this.activity = activity;
        this.topicId = topicId;
        this.newTitle = newTitle;
    }

    @Override
    public final void onCompleted() {
        EditTitlePrefixActivity.hideProgress(activity);
    }

    @Override
    public final void onError(Throwable throwable) {
        EditTitlePrefixActivity.hideProgress(activity);
    }

    @Override
    public final void onNext(Object obj) {
        // A null response skips the success branch and shows no message; the progress dialog
        // is still hidden.
        EngineResponse engineResponse = (EngineResponse) obj;
        EditTitlePrefixActivity titleActivity = this.activity;
        EditTitlePrefixActivity.hideProgress(titleActivity);
        if (engineResponse != null && engineResponse.isSuccess()) {
            ResponseMap map = new ResponseMap((HashMap) engineResponse.getResponse());
            // The engine can report success while the forum itself rejects the rename. Only an
            // empty "error" field and no result false count as renamed.
            if (StringUtils.isEmpty(map.getString("error")) && map.optBoolean(true, "result")) {
                ToastUtils.showLongToast(titleActivity.activity, titleActivity.getString(R.string.rename_topic_msg));
                ForumStatus fs = titleActivity.forumStatus;
                EditTitlePrefixActivity context = titleActivity.activity;
                // The reload's callback posts the refreshed id and title so other screens can
                // update their copies.
                new ThreadEngine(context, fs).loadTopic(topicId, new TopicTitleUpdateCallback());
                // The caller reads the new title from the new_title extra.
                titleActivity.setResult(Activity.RESULT_OK, new Intent().putExtra("new_title", newTitle));
                titleActivity.finish();
                return;
            }
            // The forum's own explanation replaces the engine message, so the toast below shows
            // why the rename was refused.
            engineResponse.setErrorMessage(map.getString("result_text"));
        }
        if (engineResponse != null) {
            ToastUtils.showLongToast(titleActivity.activity, engineResponse.getErrorMessage());
        }
    }
}
