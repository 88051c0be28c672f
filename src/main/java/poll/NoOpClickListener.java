/*
 * Dialog button listener that does nothing; the dialog's default dismissal still applies.
 */
package poll;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
