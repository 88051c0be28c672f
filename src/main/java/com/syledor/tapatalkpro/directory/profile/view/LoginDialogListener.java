/*
 * Handles the dialog's save-profile button by opening the join screen with the same source tag
 * used by the SilentTid row.
 */
package com.syledor.tapatalkpro.directory.profile.view;

import android.content.DialogInterface;

import com.syledor.tapatalkpro.directory.tapatalklogin.ObJoinActivity;

public final class LoginDialogListener implements DialogInterface.OnClickListener {

    public final EntryProfileFragment fragment;

    public LoginDialogListener(EntryProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button that was pressed is ignored; AlertDialog buttons dismiss their dialog
        // themselves, so there is no explicit dismiss here.
        ObJoinActivity.start(fragment.activity, "data_from_entry_profile", null);
    }
}
