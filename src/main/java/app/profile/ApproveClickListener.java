/*
 * Positive-button handler of the approve-account dialog that UserInfoSubscriber shows when the
 * fragment's isApproved is false; it asks the fragment to update the current forumUser's member
 * state with true.
 */
package app.profile;

import android.content.DialogInterface;

public final class ApproveClickListener implements DialogInterface.OnClickListener {
    public final ProfileFragment fragment;

    public ApproveClickListener(ProfileFragment profileFragment) {
        this.fragment = profileFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ProfileFragment profileFragment = this.fragment;
        profileFragment.updateMemberState(profileFragment.forumUser, true);
    }
}
