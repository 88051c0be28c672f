package app.profile;

import android.view.View;

/** The message button of a member's profile header: starts a private message to the member. */
public final class PmNotificationClickListener implements View.OnClickListener {
    public final UserProfileViewHolder holder;

    public PmNotificationClickListener(UserProfileViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        ((ProfileActionListener) holder.listener).getState().startChat(1);
    }
}
