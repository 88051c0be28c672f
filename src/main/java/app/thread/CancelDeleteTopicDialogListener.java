/*
 * Ends a delete-topic dialog flow on cancel by sending a TkRxException to the emitter, so
 * subscribers see the cancellation through onError and never receive a value.
 */
package app.thread;

import android.content.DialogInterface;

import com.melvodex.base.util.TkRxException;

import rx.Emitter;

public final class CancelDeleteTopicDialogListener implements DialogInterface.OnClickListener {
    public final Emitter emitter;

    public CancelDeleteTopicDialogListener(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TkRxException exception = new TkRxException("Cancel Delete Topic");
        emitter.onError(exception);
    }
}
