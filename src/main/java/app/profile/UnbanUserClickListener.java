package app.profile;

import android.view.View;

/** The moderate button of a banned member's header: asks, then lifts the ban. */
public final class UnbanUserClickListener implements View.OnClickListener {
    public final UserProfileViewHolder holder;

    public UnbanUserClickListener(UserProfileViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        ((ProfileActionListener) holder.listener).getState().showUnbanDialog();
    }
}
