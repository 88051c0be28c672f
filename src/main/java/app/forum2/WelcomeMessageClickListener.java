/*
 * Dialog button handler that sends the text typed in the EditText as a forum settings update
 * through the fragment's ForumSettingsUpdater, then hides the keyboard. The updater reports back
 * through a callback: on success the returned string is stored on the forum and passed to the
 * fragment's welcome message display, and on failure the same string is shown as a toast.
 */
package app.forum2;

import android.content.DialogInterface;
import android.widget.EditText;

import com.syledor.tapatalkpro.forum.createforum.ForumSettingsUpdater;

import app.util.KeyboardUtils;
import app.util.ToastUtils;

/**
 * Dialog click listener that submits the entered welcome message text via ForumSettingsUpdater.
 * Updates the forum object and refreshes the welcome message on success, or shows a toast on failure.
 */
public final class WelcomeMessageClickListener implements DialogInterface.OnClickListener {

  public final ForumFeedFragment host;
  public final EditText taptalkForum;

  public WelcomeMessageClickListener(ForumFeedFragment fragment, EditText editText) {
    this.host = fragment;
    this.taptalkForum = editText;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    ForumSettingsUpdater forumSettingsUpdater = host.forumImageUploader;
    // The text is read when the button is clicked, so the request holds the field's contents at
    // that moment.
    ForumSettingsUpdater.ForumUpdateRequest request =
        ForumSettingsUpdater.ForumUpdateRequest.create(5, taptalkForum.getText().toString());
    ForumSettingsUpdater.ResultCallback callback = new ForumSettingsUpdater.ResultCallback() {
      @Override
      public void onResult(String responseString, boolean isSuccess) {
        // responseString carries the new message when isSuccess is true and the text to show the
        // user when it is false.
        if (isSuccess) {
          host.forumStatus.melvodexForum.setWelcomeMessage(responseString);
          host.updateWelcomeMessage(responseString);
        } else {
          ToastUtils.show(host.activity, responseString);
        }
      }
    };
    forumSettingsUpdater.updateForum(request, callback);
    // Hiding the keyboard does not wait on or depend on the outcome of the callback.
    KeyboardUtils.hideSoftKeyboard(host.activity, taptalkForum);
  }
}
