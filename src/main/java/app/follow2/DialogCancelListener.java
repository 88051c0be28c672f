/*
 * Cancel-button handler used by FollowController.unfollowWithConfirm. It emits false on the Rx
 * stream, completes it, then dismisses the dialog, and never touches the follow state.
 */
package app.follow2;

import android.content.DialogInterface;

import rx.Subscriber;

public final class DialogCancelListener implements DialogInterface.OnClickListener {

    public final Subscriber subscriber;

    public DialogCancelListener(Subscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        subscriber.onNext(Boolean.FALSE);
        subscriber.onCompleted();
        dialogInterface.dismiss();
    }
}
