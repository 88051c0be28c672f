/*
 * Dialog button listener that sends false to the emitter it was built with. It does not complete
 * the emitter itself.
 */
package app.forum.login;

import android.content.DialogInterface;

import rx.Emitter;

public final class NegativeClickListener implements DialogInterface.OnClickListener {
    public final Emitter emitter;

    public NegativeClickListener(Emitter emitter) {
        this.emitter = emitter;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i10) {
        this.emitter.onNext(Boolean.FALSE);
    }
}
