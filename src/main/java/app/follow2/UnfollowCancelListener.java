/*
 * Cancel-button handler for the dialog from UnfollowDialogSubscribe. It emits false, completes the
 * subscriber, then dismisses the dialog, leaving the follow state unchanged.
 */
package app.follow2;

import android.content.DialogInterface;

import rx.Subscriber;

public final class UnfollowCancelListener implements DialogInterface.OnClickListener {

    public final Subscriber subscriber;

    public UnfollowCancelListener(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        subscriber.onNext(Boolean.FALSE);
        subscriber.onCompleted();
        dialogInterface.dismiss();
    }
}
