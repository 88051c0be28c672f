package com.facebook.login;

import android.content.Intent;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.UserBean;

import com.syledor.tapatalkpro.directory.topic.GroupSearchSytariaToComposeTopicActivity;

import app.base2.BaseActivity;
import app.directory.feed.EmptySubscriber;
import app.forum.login.ForumLoginManager;
import app.thread2.FollowHelper;
import app.thread2.ForumFollowManager;
import kotlin.jvm.internal.n_2;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Map step of FollowHelper.createFollowObservable: with the signed-in forum status, follows the
 * user when the local relation table does not hold the follow yet, and unfollows otherwise. It
 * returns the new following state.
 * Also the login step of choosing a forum to post in: once the login succeeds, the forum's
 * subforum search for the new topic opens, as it does for a forum already logged in.
 */
public final class FollowToggleOrComposeLogin implements Func1<Object, Object>, ForumLoginManager.LoginResultCallback {
    public final UserBean userBean;
    public final BaseActivity activity;

    public FollowToggleOrComposeLogin(UserBean userBean, BaseActivity activity) {
        this.userBean = userBean;
        this.activity = activity;
    }

    public FollowToggleOrComposeLogin(BaseActivity activity, ForumStatus forumStatus) {
        this(null, activity);
    }

    @Override
    public final void onResult(boolean success, ForumStatus forumStatus, String resultText, String errorCode,
            boolean shouldBindEmail) {
        if (success) {
            Intent intent = new Intent(activity, GroupSearchSytariaToComposeTopicActivity.class);
            intent.putExtra("melvodex_forum_id", forumStatus.getId().intValue());
            activity.startActivity(intent);
        }
    }

    @Override
    public final Object call(Object o) {
        ForumStatus forumStatus = (ForumStatus) o;
        ForumFollowManager manager = new ForumFollowManager(activity, forumStatus.melvodexForum);
        boolean following = FollowHelper.isForumFollowing(forumStatus.getId(), n_2.toIntOrZero(forumStatus.getUserId()), userBean.getFuid());
        if (following) {
            manager.unfollowUser(userBean.getFuid()).subscribeOn(Schedulers.io()).subscribe(new EmptySubscriber());
        } else {
            manager.followUserBean(userBean).subscribeOn(Schedulers.io()).subscribe(new EmptySubscriber());
        }
        return !following;
    }
}
