/*
 * Negative-button handler used by DeleteTopicDialogAction. It fails the dialog's emitter with a
 * TkRxException, so the stream ends with an error instead of emitting a type and reason pair.
 */
package app.thread;

import android.content.DialogInterface;

import com.melvodex.base.util.TkRxException;

import rx.Emitter;

public final class CancelDeleteTopicListener implements DialogInterface.OnClickListener {
    public final Emitter emitter;

    public CancelDeleteTopicListener(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TkRxException exception = new TkRxException("Cancel Delete Topic");
        emitter.onError(exception);
    }
}
