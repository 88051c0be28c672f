/*
 * Dialog button handler that dismisses whichever dialog was clicked, whatever the button.
 */
package lannolor;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
