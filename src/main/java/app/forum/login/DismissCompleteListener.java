/*
 * Dismiss listener that completes the wrapped emitter, ending the stream whenever the dialog
 * closes for any reason.
 */
package app.forum.login;

import android.content.DialogInterface;

import rx.Emitter;

public final class DismissCompleteListener implements DialogInterface.OnDismissListener {

  public final Emitter emitter;

  public DismissCompleteListener(Emitter emitter) {
    this.emitter = emitter;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    emitter.onCompleted();
  }
}
