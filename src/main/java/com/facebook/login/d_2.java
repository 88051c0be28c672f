package com.facebook.login;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.UserBean;

import app.base2.BaseActivity;
import app.directory.feed.EmptySubscriber;
import app.thread2.FollowHelper;
import app.thread2.ForumFollowManager;
import kotlin.jvm.internal.n_2;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Map step of FollowHelper.createFollowObservable: with the signed-in forum status, follows the
 * user when the local relation table does not hold the follow yet, and unfollows otherwise. It
 * returns the new following state.
 */
public final class d_2 implements Func1<Object, Object> {
    public final UserBean userBean;
    public final BaseActivity activity;

    public d_2(UserBean userBean, BaseActivity activity) {
        this.userBean = userBean;
        this.activity = activity;
    }

    @Override
    public final Object call(Object o) {
        ForumStatus forumStatus = (ForumStatus) o;
        ForumFollowManager manager = new ForumFollowManager(activity, forumStatus.melvodexForum);
        boolean following = FollowHelper.isForumFollowing2(forumStatus.getId(), n_2.t(forumStatus.getUserId()), userBean.getFuid());
        if (following) {
            manager.unfollowUser(userBean.getFuid()).subscribeOn(Schedulers.io()).subscribe(new EmptySubscriber());
        } else {
            manager.followUserBean(userBean).subscribeOn(Schedulers.io()).subscribe(new EmptySubscriber());
        }
        return !following;
    }
}
