/*
 * Negative-button listener for the connect prompt that records the refusal and then emits false.
 * It appends an entry to the private preferences file "connect_tid_prefs" under the forum id as
 * key. It does not complete the emitter; completion comes from the dialog's dismiss listener.
 */
package app.forum.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import rx.Emitter;

public final class ConnectTidSaveListener implements DialogInterface.OnClickListener {

  public final ConnectTipDialogAction parent;

  public final Emitter emitter;

  public ConnectTidSaveListener(ConnectTipDialogAction parent, Emitter emitter) {
    this.parent = parent;
    this.emitter = emitter;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    ForumJoinFragment state = parent.state;
    Context context = state.activity;
    String key = "connect_tid_prefs";
    int id = state.forumStatus.getId();
    String userId = parent.state.forumStatus.getUserId();
    // Append "userId-timestamp," to the list of declined connect prompts for this forum
    SharedPreferences prefs = context.getSharedPreferences(key, Context.MODE_PRIVATE);
    String solds = prefs.getString(String.valueOf(id), "");
    // Entries are "userId-millis," joined end to end: for user 7, an existing value "7-1000,"
    // becomes "7-1000,7-2000," at time 2000, and an empty starting value yields just one entry.
    solds = solds + userId + "-" + System.currentTimeMillis() + ",";
    prefs = context.getSharedPreferences(key, Context.MODE_PRIVATE);
    prefs.edit().putString(String.valueOf(id), solds).apply();
    emitter.onNext(false);
  }
}
