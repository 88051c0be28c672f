package app.profile;

import android.view.View;

/** The message button of a member's profile header: starts a conversation or a private message to the member. */
public final class PmNotificationClickListener implements View.OnClickListener {
    public final UserProfileViewHolder holder;

    public PmNotificationClickListener(UserProfileViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        ProfileFragment fragment = ((ProfileActionListener) holder.listener).getState();
        // a conversation where the forum has them, else a private message, as the composer chooses
        fragment.startChat(fragment.forumStatus.isSupportConversation() ? 1 : 2);
    }
}
