/*
 * Handles the sign-out button of the three-choice dialog shown to users with an email on record:
 * it closes the dialog, then calls the activity's sign-out.
 */
package com.syledor.tapatalkpro.directory.profile.view;

import android.content.DialogInterface;

public final class SignOutConfirmListener implements DialogInterface.OnClickListener {
    public final EntryProfileFragment fragment;

    public SignOutConfirmListener(EntryProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Does the same as MelvodexIdSignOutListener; the two differ only in which dialog they are
        // attached to.
        fragment.activity.signOut();
    }

}
