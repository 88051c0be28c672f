/*
 * Dialog button listener with an empty onClick, for when no action is wanted.
 */
package com.syledor.tapatalkpro.forum.createforum;

import android.content.DialogInterface;

public final class ManageGroupNoOpClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
