package app.forum2;

import android.content.DialogInterface;
import android.widget.EditText;

import app.util.KeyboardUtils;

/**
 * Dialog click listener that hides the keyboard for a ForumFeedFragment.
 *
 * Uses {@link KeyboardUtils#hideSoftKeyboard} to hide soft keyboard.
 */
public final class KeyboardHideCancelListener implements DialogInterface.OnClickListener {

  public final ForumFeedFragment host;
  public final EditText input;

  /**
   * Constructor for the listener.
   *
   * @param host The {@link ForumFeedFragment} container of this listener.
   * @param input The EditText used in the dialog.
   */
  public KeyboardHideCancelListener(ForumFeedFragment host, EditText input) {
    this.host = host;
    this.input = input;
  }

  /**
   * Ignores which button was pressed; hiding the keyboard is the only effect.
   */
  @Override
  public void onClick(DialogInterface dialog, int which) {
    KeyboardUtils.hideSoftKeyboard(host.activity, input);
  }
}
