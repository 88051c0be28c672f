/*
 * Dialog button listener that pushes true into the wrapped Rx emitter, whichever button index it
 * is attached to.
 */
package app.forum.login;

import android.content.DialogInterface;

import rx.Emitter;

public final class ConfirmEmitTrueListener implements DialogInterface.OnClickListener {

  public final Emitter emitter;

  public ConfirmEmitTrueListener(Emitter emitter) {
    this.emitter = emitter;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    emitter.onNext(true);
  }
}
