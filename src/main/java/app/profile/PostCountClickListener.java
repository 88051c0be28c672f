package app.profile;

import android.view.View;

/** The post count of a member's profile header: opens the member's topics and replies. */
public final class PostCountClickListener implements View.OnClickListener {
    public final UserProfileViewHolder holder;

    public PostCountClickListener(UserProfileViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        holder.listener.openUserPosts();
    }
}
