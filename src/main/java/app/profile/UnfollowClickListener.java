/*
 * Confirm handler for unfollowing the profile's user: it updates the UI first, then sends the
 * request, and leaves it to FollowResultSubscriber to revert on failure.
 */
package app.profile;

import android.content.DialogInterface;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.thread2.ForumFollowManager;

public final class UnfollowClickListener implements DialogInterface.OnClickListener {
    public final ProfileFragment fragment;

    public UnfollowClickListener(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ProfileFragment profileFragment = this.fragment;
        // Nothing happens until the profile's userBean is loaded.
        if (profileFragment.userBean != null) {
            profileFragment.userBean.setIsFollowing(false);
            // E.g. 10 followers show as 9 at once, and row 0, which is bound to userBean, is
            // refreshed before the server answers.
            profileFragment.userBean.setFollowerCount(profileFragment.userBean.getFollowerCount() - 1);
            ProfileAdapter profileAdapter = profileFragment.adapter;
            profileAdapter.userBean = profileFragment.userBean;
            profileAdapter.notifyItemChanged(0);
            // The request runs on the io scheduler, delivers on the main thread and is bound to
            // the activity's lifecycle, so it is unsubscribed when that lifecycle ends.
            new ForumFollowManager(profileFragment.activity, profileFragment.forumStatus.melvodexForum).unfollowUser(profileFragment.userBean.getFuid()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(profileFragment.activity.bindToLifecycle()).subscribe(new FollowResultSubscriber(profileFragment));
            kotlin.reflect.q_2.postFollowedUsersChanged();
        }
    }
}
