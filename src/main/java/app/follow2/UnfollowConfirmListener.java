/*
 * Confirm-button handler for the dialog from UnfollowDialogSubscribe. It dismisses the dialog,
 * publishes not-followed, unfollows, resets the optional menu icon, then emits true and completes.
 */
package app.follow2;

import android.content.DialogInterface;

import com.melvodex.volvocarsclub.R;

import rx.Subscriber;

public final class UnfollowConfirmListener implements DialogInterface.OnClickListener {

    public final UnfollowDialogSubscribe owner;
    public final Subscriber subscriber;

    public UnfollowConfirmListener(UnfollowDialogSubscribe owner, Subscriber subscriber) {
        this.owner = owner;
        this.subscriber = subscriber;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        owner.controller.updateFollowState(String.valueOf(owner.forum.getId()), false);
        // unfollow acts on the controller's forum field, so that field must name the same forum as
        // owner.forum.
        owner.controller.unfollow();
        // The menu item is optional; without one only the stream reports the change.
        if (owner.menuItem != null)
            owner.menuItem.setIcon(R.drawable.menu_follow);
        subscriber.onNext(Boolean.TRUE);
        subscriber.onCompleted();
    }
}
