/*
 * Handles the approve dialog's negative button: it opens the stored user's forum profile through
 * openProfile and leaves the user pending.
 */
package app.online;

import android.content.DialogInterface;

import com.melvodex.base.model.UserBean;

public final class ViewProfileDialogListener implements DialogInterface.OnClickListener {

    public final MemberListFragment fragment;
    public final UserBean user;

    public ViewProfileDialogListener(MemberListFragment fragment, UserBean user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MemberListFragment.openProfile(fragment, user);
    }
}
