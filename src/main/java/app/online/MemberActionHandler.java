/*
 * Runs the button action for a member row, chosen by the fragment's list type.
 */
package app.online;

import app.thread2.FollowHelper;

import com.melvodex.base.model.UserBean;

import rx.android.schedulers.AndroidSchedulers;

public final class MemberActionHandler implements MemberListAdapter.OnMemberActionListener {

    public final MemberListFragment fragment;

    public MemberActionHandler(MemberListFragment fragment) {
        this.fragment = fragment;
    }

    public void performAction(UserBean user) {
        // Type 1 is the moderation list: only a user not yet approved gets the approve dialog, and
        // an approved one is ignored. Other types start a follow request on the main thread, bound
        // to the activity's lifecycle, with FollowResultSubscriber handling the outcome.
        if (fragment.type == 1) {
            if (!user.isApproved()) {
                MemberListFragment.showApproveDialog(fragment, user);
            }
        } else {
            FollowHelper.createFollowObservable(fragment.forumStatus, user, fragment.activity)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(fragment.activity.bindToLifecycle())
                    .subscribe(new FollowResultSubscriber(this));
        }
    }
}
