package app.forum.login;

import androidx.appcompat.app.AlertController;

import com.melvodex.iap.R;

import rx.Emitter;
import rx.functions.Action1;

/**
 * Shows the connect tip dialog. Connect sends TRUE and Not now sends FALSE to the emitter.
 */
public final class ConnectTipAction implements Action1 {
    public final ForumLoginManager presenter;

    public ConnectTipAction(ForumLoginManager forumLoginManager) {
        this.presenter = forumLoginManager;
    }

    @Override // rx.functions.Action1
    public final void call(Object obj) {
        Emitter emitter = (Emitter) obj;
        androidx.appcompat.app.AlertDialog.Builder aVar = new androidx.appcompat.app.AlertDialog.Builder(this.presenter.activity);
        aVar.i(R.string.connect_to_melvodex_tip);
        aVar.d(R.string.connect_to_melvodex_tip_msg);
        aVar.g(R.string.connect, new PositiveClickListener(emitter));
        aVar.e(R.string.not_now, new NegativeClickListener(emitter));
        // The item callback and the close listener get the same emitter, so every way the dialog
        // is used reports through it.
        ItemCallback itemCallback = new ItemCallback(emitter);
        AlertController.b_2 params = aVar.a;
        params.n = itemCallback;
        params.o = new DialogCloseListener(emitter);
        aVar.j();
    }
}
