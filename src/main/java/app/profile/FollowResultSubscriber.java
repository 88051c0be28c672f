/*
 * Handles the result of the unfollow request started by UnfollowClickListener, which has already
 * shown the user as unfollowed. A failed result (success false) sets following back on, adds the
 * follower back, shows the server message and refreshes row 0. A thrown error flips the state
 * instead. A successful result leaves the change in place.
 */
package app.profile;

import rx.Subscriber;

import app.util.ToastUtils;

import app.api.ApiResult;

public final class FollowResultSubscriber extends Subscriber<ApiResult> {
    public final ProfileFragment fragment;

    public FollowResultSubscriber(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable th) {
        // Undoes the change made in advance: an unfollow (UnfollowClickListener) had removed the
        // following state and a follower, a follow (ProfileFragment.toggleFollow) had added them.
        ProfileFragment profileFragment = this.fragment;
        // E.g. an unfollow that moved the count from 10 to 9 with isFollowing false flips back to
        // true and 10.
        boolean following = !profileFragment.userBean.isFollowing();
        profileFragment.userBean.setIsFollowing(following);
        profileFragment.userBean.setFollowerCount(profileFragment.userBean.getFollowerCount() + (following ? 1 : -1));
        ProfileAdapter profileAdapter = profileFragment.adapter;
        profileAdapter.userBean = profileFragment.userBean;
        profileAdapter.notifyItemChanged(0);
    }

    @Override
    public final void onNext(ApiResult apiResult) {
        ApiResult apiResult2 = apiResult;
        if (!apiResult2.success) {
            ProfileFragment profileFragment = this.fragment;
            ToastUtils.showToast(profileFragment.activity, apiResult2.message);
            // Sets following to true rather than flipping it, restoring the state
            // UnfollowClickListener removed whatever the current value is.
            profileFragment.userBean.setIsFollowing(true);
            profileFragment.userBean.setFollowerCount(profileFragment.userBean.getFollowerCount() + 1);
            ProfileAdapter profileAdapter = profileFragment.adapter;
            profileAdapter.userBean = profileFragment.userBean;
            profileAdapter.notifyItemChanged(0);
            kotlin.reflect.q_2.postFollowedUsersChanged();
        }
    }
}
