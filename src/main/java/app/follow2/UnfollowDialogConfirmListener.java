/*
 * Confirm-button handler for FollowController.unfollowWithConfirm. That method sets the
 * controller's forum before showing the dialog, so unfollow here acts on the same forum. The
 * listener publishes not-followed before unfollowing, then emits true and completes.
 */
package app.follow2;

import android.content.DialogInterface;

import com.melvodex.base.model.MelvodexForum;

import rx.Subscriber;

public final class UnfollowDialogConfirmListener implements DialogInterface.OnClickListener {

    public final FollowController owner;
    public final MelvodexForum forum;
    public final Subscriber subscriber;

    public UnfollowDialogConfirmListener(FollowController owner, MelvodexForum forum, Subscriber subscriber) {
        this.owner = owner;
        this.forum = forum;
        this.subscriber = subscriber;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        owner.updateFollowState(String.valueOf(forum.getId()), false);
        owner.unfollow();
        subscriber.onNext(Boolean.TRUE);
        subscriber.onCompleted();
    }
}
