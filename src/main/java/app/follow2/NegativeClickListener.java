/*
 * Negative-button handler: dismisses the dialog, then sends false to the emitter and completes it,
 * so the subscriber gets its refusal and the end of the stream.
 */
package app.follow2;

import android.content.DialogInterface;

import rx.Emitter;
import rx.Observer;

public final class NegativeClickListener implements DialogInterface.OnClickListener {
    public final Emitter emitter;

    public NegativeClickListener(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        Observer observer = this.emitter;
        observer.onNext(Boolean.FALSE);
        observer.onCompleted();
    }
}
