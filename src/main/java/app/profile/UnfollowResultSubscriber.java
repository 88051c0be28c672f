/*
 * Handles an ApiResult: a failed result marks the user as not followed, subtracts one follower,
 * toasts the server message and refreshes row 0. Success, completion and errors change nothing.
 */
package app.profile;

import android.widget.Toast;

import rx.Subscriber;

import app.api.ApiResult;

public final class UnfollowResultSubscriber extends Subscriber<ApiResult> {
    public final ProfileFragment fragment;

    public UnfollowResultSubscriber(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable th) {
    }

    @Override
    public final void onNext(ApiResult apiResult) {
        ApiResult apiResult2 = apiResult;
        if (!apiResult2.success) {
            ProfileFragment profileFragment = this.fragment;
            // The counterpart of FollowResultSubscriber.onNext: e.g. a count of 6 shown with
            // isFollowing true becomes 5 and not following.
            profileFragment.userBean.setIsFollowing(false);
            profileFragment.userBean.setFollowerCount(profileFragment.userBean.getFollowerCount() - 1);
            // The empty-string concatenation prints a null
            // message as "null" instead of throwing.
            Toast.makeText(profileFragment.activity, "" + apiResult2.message, Toast.LENGTH_SHORT).show();
            ProfileAdapter profileAdapter = profileFragment.adapter;
            profileAdapter.userBean = profileFragment.userBean;
            profileAdapter.notifyItemChanged(0);
            kotlin.reflect.q_2.postFollowedUsersChanged();
        }
    }
}
