/*
 * Tells the confirm-email callback result 0 when that dialog is cancelled by back press or an
 * outside tap.
 */
package app.forum.actions2;

import android.content.DialogInterface;

import com.applovin.exoplayer2.e.b.c_2;

public final class ConfirmEmailCancelListener implements DialogInterface.OnCancelListener {
    public final EmailDialogs.ConfirmCallback callback;

    public ConfirmEmailCancelListener(c_2 callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A null callback makes cancelling silent.
        if (callback != null) {
            ((c_2) callback).onResult(0);
        }
    }
}
