/*
 * A dialog button listener that does nothing, so choosing it only dismisses the dialog.
 */
package app.forum2;

import android.content.DialogInterface;

public final class FeedDialogCancelListener implements DialogInterface.OnClickListener {
  @Override
  public final void onClick(DialogInterface dialog, int which) {
  }
}
