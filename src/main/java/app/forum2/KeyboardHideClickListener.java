/*
 * Dialog button listener that ignores which button was pressed and hides the soft keyboard tied to
 * the stored EditText, using the host fragment's activity.
 */
package app.forum2;

import android.content.DialogInterface;
import android.widget.EditText;

import app.util.KeyboardUtils;

/**
 * Dialog click listener that hides the soft keyboard by calling KeyboardUtils.hideSoftKeyboard.
 */
public final class KeyboardHideClickListener implements DialogInterface.OnClickListener {

  public final ForumFeedFragment host;
  public final EditText taptalkForum;

  public KeyboardHideClickListener(ForumFeedFragment fragment, EditText editText) {
    this.host = fragment;
    this.taptalkForum = editText;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The activity is read from the fragment at click time, not at construction.
    KeyboardUtils.hideSoftKeyboard(host.activity, taptalkForum);
  }
}
