package app.profile;

import android.view.View;

/** The following count of a member's profile header: opens whom the member follows. */
public final class QuoteNotificationClickListener2 implements View.OnClickListener {
    public final UserProfileViewHolder holder;

    public QuoteNotificationClickListener2(UserProfileViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        holder.listener.openFollowingList();
    }
}
