/*
 * Dialog click listener with an empty body; buildChoiceDialog passes it as the adapter's item
 * listener.
 */
package app.forum.login;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i10) {
    }
}
