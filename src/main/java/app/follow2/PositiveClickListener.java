/*
 * Positive-button handler: dismisses the dialog, then sends true to the emitter and completes it,
 * so the subscriber gets its confirmation and the end of the stream.
 */
package app.follow2;

import android.content.DialogInterface;

import rx.Emitter;
import rx.Observer;

public final class PositiveClickListener implements DialogInterface.OnClickListener {
    public final Emitter emitter;

    public PositiveClickListener(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        Observer observer = this.emitter;
        observer.onNext(Boolean.TRUE);
        observer.onCompleted();
    }
}
