package app.profile;

import android.view.View;

/** The moderate button of an unapproved member's header: approves the member. */
public final class ApproveUserClickListener implements View.OnClickListener {
    public final UserProfileViewHolder holder;

    public ApproveUserClickListener(UserProfileViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        ProfileFragment fragment = ((ProfileActionListener) holder.listener).getState();
        fragment.updateMemberState(fragment.forumUser, true);
    }
}
