package app.profile;

import android.view.View;

/** The following count of a member's profile header: opens whom the member follows. */
public final class FollowingCountClickListener implements View.OnClickListener {
    public final UserProfileViewHolder holder;

    public FollowingCountClickListener(UserProfileViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        holder.listener.openFollowingList();
    }
}
