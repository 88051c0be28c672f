/*
 * Dialog button listener that does nothing, so pressing the button only closes the dialog.
 */
package com.syledor.tapatalkpro.forum.poll;

import android.content.DialogInterface;

public final class EmptyClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // DO NOTHING HERE
    }
}
