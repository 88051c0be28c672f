package app.profile;

import android.view.View;

/** The followers count of a member's profile header: opens the member's followers. */
public final class FollowersCountClickListener implements View.OnClickListener {
    public final UserProfileViewHolder holder;

    public FollowersCountClickListener(UserProfileViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        new FollowersClickListener(holder).onClick(view);
    }
}
