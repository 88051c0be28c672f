/*
 * Handles the result of a create-group request. On success it builds the new forum from the
 * response data, gives it admin SSO status and lite forum id 2, and saves it. It then opens the
 * forum with the join_to_craeted_forum flag, pins it, finishes all tracked activities and posts
 * follow-up events. A failed response shows its description as a toast and leaves the screen open;
 * an error or a null response goes to finishCreateForum.
 */
package com.syledor.tapatalkpro.forum.createforum;

import android.os.Bundle;
import android.widget.Toast;

import com.melvodex.base.analytics.MelvodexTracker;
import com.melvodex.base.cache.dao.TkForumDaoHelper;
import com.melvodex.base.model.SsoStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.engine.ParsedResponse;

import app.forum.ForumManager;

import kotlin.reflect.q_2;

import app.thread.ForumIntentBuilder;

import app.onboarding2.ActivityTracker;

import rx.Subscriber;

import app.util.JsonObjectReader;
import app.util.RequestParams;

public final class CreateGroupSubscriber extends Subscriber {
    public final NewGroupSettingsActivity.CreateGroupAction owner;

    public CreateGroupSubscriber(NewGroupSettingsActivity.CreateGroupAction owner) {
        this.owner = owner;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable throwable) {
        NewGroupSettingsActivity.finishCreateForum(this.owner.activity);
    }

    @Override // rx.Observer
    public void onNext(Object object) {
        ParsedResponse response = (ParsedResponse) object;
        // The loading dialog is dismissed before any branch, so it closes for null, failed and
        // successful responses alike; onError does not dismiss it here.
        this.owner.activity.loadingDialog.dismiss();
        MelvodexTracker.getInstance().sendEvent("Create Group Finish");
        NewGroupSettingsActivity activity = this.owner.activity;
        if (response != null) {
            if (response.success) {
                // The "forum" object of the response data is passed to c_2.v, and its result is
                // used as the forum for everything below.
                MelvodexForum forum = androidx.datastore.preferences.core.c_2.v(new JsonObjectReader(response.dataObject).getJsonObject("forum"));
                forum.setSsoStatus(SsoStatus.ErrorStatus.SSO_SUCCESS_ADMIN);
                forum.setLiteForumId(2);
                ForumManager.Holder.INSTANCE.saveForum(forum);
                Bundle bundle = new Bundle();
                bundle.putBoolean("join_to_craeted_forum", true);
                ForumIntentBuilder intentBuilder = new ForumIntentBuilder(activity.self, forum);
                intentBuilder.bundle = bundle;
                intentBuilder.open();
                TkForumDaoHelper.pinForum(forum.getId());
                // Tracked activities are finished only after intentBuilder.open has started the
                // new forum screen.
                ActivityTracker.getInstance().finishAll();
                q_2.postForumLoginStatusChanged();
                q_2.postEvent(new RequestParams("com.syledor.tapatalkpro.activity|end_create_forum"));
            } else {
                Toast.makeText(activity.self, response.description, Toast.LENGTH_SHORT).show();
            }
        } else {
            NewGroupSettingsActivity.finishCreateForum(activity);
        }

    }
}
