/*
 * A dialog button listener that does nothing, so pressing it only closes the dialog.
 */
package app.forum2;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
  @Override
  public final void onClick(DialogInterface dialog, int which) {
  }
}
