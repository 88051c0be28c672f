/*
 * Handles the positive button of the dialog built by showApproveDialog: a tap starts approval of
 * the stored user through approveUser, always passing true as the approval flag.
 */
package app.online;

import android.content.DialogInterface;

import com.melvodex.base.model.UserBean;

public final class ApproveDialogListener implements DialogInterface.OnClickListener {

    public final MemberListFragment fragment;
    public final UserBean user;

    public ApproveDialogListener(MemberListFragment fragment, UserBean user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MemberListFragment.approveUser(fragment, user, true);
    }
}
