/*
 * Builds and shows the connect prompt for one emitter. Confirm emits true, "not now" records the
 * refusal and emits false, and cancel emits false. Any dismissal completes the stream. On cancel,
 * Android runs the cancel listener before the dismiss listener, so false reaches subscribers
 * before completion.
 */
package app.forum.login;

import androidx.appcompat.app.AlertDialog;

import com.melvodex.iap.R;

import rx.Emitter;
import rx.functions.Action1;

public final class ConnectTipDialogAction implements Action1<Emitter<Boolean>> {

  public final ForumJoinFragment state;

  public ConnectTipDialogAction(ForumJoinFragment state) {
    this.state = state;
  }

  @Override
  public void call(Emitter<Boolean> emitter) {
    AlertDialog.Builder builder = new AlertDialog.Builder(state.activity);
    builder.setTitle(R.string.connect_to_melvodex_tip);
    builder.setMessage(R.string.connect_to_melvodex_tip_msg);
    builder.setPositiveButton(R.string.connect, new ConfirmEmitTrueListener(emitter));
    builder.setNegativeButton(R.string.not_now, new ConnectTidSaveListener(this, emitter));

    builder.setOnCancelListener(new CancelEmitFalseListener(emitter));
    builder.setOnDismissListener(new DismissCompleteListener(emitter));
    builder.show();
  }
}
