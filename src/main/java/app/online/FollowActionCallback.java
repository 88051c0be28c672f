package app.online;

import com.melvodex.base.model.UserBean;

import app.forum.ForumMemberRepository;
import app.forum.actions2.AlertDialogs;

import rx.functions.Action1;

/**
 * Handles an approval result; without a moderator session it asks for login and retries through
 * FollowCallback.
 */
public final class FollowActionCallback implements Action1 {

    public final MemberListFragment fragment;
    public final UserBean user;
    public final boolean approved;

    public FollowActionCallback(MemberListFragment fragment, UserBean user, boolean isFollow) {
        this.fragment = fragment;
        this.user = user;
        this.approved = isFollow;
    }

    @Override
    public void call(Object o) {
        ForumMemberRepository.ApprovalResult result = (ForumMemberRepository.ApprovalResult) o;
        boolean loginMod = result.loginMod;
        if (loginMod) {
            boolean success = result.success;
            if (success) {
                // On success the user is marked approved with the normal identity, so later row
                // taps open the profile instead of the dialog; the member lists reload, as after an
                // approval from the profile, so the pending list no longer shows the user.
                user.setApproved(true);
                user.setUserIdentity("normal");
                fragment.adapter.notifyDataSetChanged();
                kotlin.reflect.q_2.J("com.syledor.tapatalkpro.activity|update_member_list");
            }
        } else {
            AlertDialogs.createLoginModDialog(fragment.activity, fragment.forumStatus, fragment.new FollowCallback(user, approved)).show();
        }
    }
}
