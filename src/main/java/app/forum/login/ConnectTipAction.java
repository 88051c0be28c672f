/*
 * Rx action that, given an Emitter, shows an AlertDialog asking the user to connect and reports
 * the answer through that emitter. The positive button emits true and the negative button emits
 * false.
 */
package app.forum.login;


import com.melvodex.iap.R;

import rx.Emitter;
import rx.functions.Action1;

public final class ConnectTipAction implements Action1 {
    public final ForumLoginManager presenter;

    public ConnectTipAction(ForumLoginManager forumLoginManager) {
        this.presenter = forumLoginManager;
    }

    @Override // rx.functions.Action1
    public final void call(Object obj) {
        Emitter emitter = (Emitter) obj;
        androidx.appcompat.app.AlertDialog.Builder aVar = new androidx.appcompat.app.AlertDialog.Builder(this.presenter.activity);
        aVar.setTitle(R.string.connect_to_melvodex_tip);
        aVar.setMessage(R.string.connect_to_melvodex_tip_msg);
        aVar.setPositiveButton(R.string.connect, new PositiveClickListener(emitter));
        aVar.setNegativeButton(R.string.not_now, new NegativeClickListener(emitter));
        // Cancelling and dismissing the dialog each get their own listener, both bound to the same
        // emitter as the buttons.
        CancelEmitFalseListener itemCallback = new CancelEmitFalseListener(emitter);
        aVar.setOnCancelListener(itemCallback);
        aVar.setOnDismissListener(new DismissCompleteListener(emitter));
        aVar.show();
    }
}
