/*
 * Handles the yes button of the sign-out confirmation shown to users without an email on record:
 * it closes the dialog and signs out through the host activity.
 */
package com.syledor.tapatalkpro.directory.profile.view;

import android.content.DialogInterface;

public final class MelvodexIdSignOutListener implements DialogInterface.OnClickListener {
    public final EntryProfileFragment fragment;

    public MelvodexIdSignOutListener(EntryProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissing before signOut closes the dialog before the activity starts its sign-out
        // work.
        dialog.dismiss();
        fragment.activity.signOut();
    }
}
