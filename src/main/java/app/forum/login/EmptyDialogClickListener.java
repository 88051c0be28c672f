/*
 * Dialog button listener that does nothing; the create-account dialog uses it so cancel only
 * closes.
 */
package app.forum.login;

import android.content.DialogInterface;

public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int i) {
        // do nothing
    }
}
