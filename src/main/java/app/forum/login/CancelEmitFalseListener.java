/*
 * Dialog cancel listener that pushes false into the wrapped Rx emitter, so cancelling counts as
 * declining.
 */
package app.forum.login;

import android.content.DialogInterface;

import rx.Emitter;

public final class CancelEmitFalseListener implements DialogInterface.OnCancelListener {

  public final Emitter emitter;

  public CancelEmitFalseListener(Emitter emitter) {

    this.emitter = emitter;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    emitter.onNext(false);
  }
}
