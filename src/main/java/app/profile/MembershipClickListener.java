package app.profile;

import android.view.View;

import app.forum.login.ForumLoginManager;

import com.melvodex.iap.R;

final class MembershipClickListener implements View.OnClickListener {
    private final ProfileAdapter.ProfileActionListener listener;
    private final View view;

    MembershipClickListener(ProfileAdapter.ProfileActionListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        // The cast throws ClassCastException unless the listener is a
        // ProfileActionListener. Login is offered with the membership message only when a
        // forum status exists.
        ProfileFragment parentFragment = ((ProfileActionListener) listener).getState();
        if (parentFragment.forumStatus != null) {
            ForumLoginManager loginManager = new ForumLoginManager(parentFragment.activity);
            loginManager.message = parentFragment.activity.getString(R.string.required_membership_profile);
            loginManager.login(parentFragment.forumStatus, null);
        }

    }
}
