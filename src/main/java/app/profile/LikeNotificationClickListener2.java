package app.profile;

import android.view.View;

/** The followers count of a member's profile header: opens the member's followers. */
public final class LikeNotificationClickListener2 implements View.OnClickListener {
    public final UserProfileViewHolder holder;

    public LikeNotificationClickListener2(UserProfileViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        new FollowersClickListener(holder).onClick(view);
    }
}
