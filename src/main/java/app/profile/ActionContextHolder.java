package app.profile;

import android.view.View;

/** The follow button of a member's profile header: follows, or asks before unfollowing. */
public final class ActionContextHolder implements View.OnClickListener {
    public final UserProfileViewHolder holder;

    public ActionContextHolder(UserProfileViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        ProfileFragment.toggleFollow(((ProfileActionListener) holder.listener).getState());
    }
}
