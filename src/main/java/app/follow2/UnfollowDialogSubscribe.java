/*
 * Shows the unfollow confirmation dialog for each subscriber, using the controller's activity as
 * context. Confirming unfollows through UnfollowConfirmListener and emits true. Cancelling through
 * UnfollowCancelListener emits false. Both also complete the stream. The optional menu item is
 * reset to the follow icon on confirm.
 */
package app.follow2;

import android.app.AlertDialog;
import android.view.MenuItem;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.iap.R;

import app.util.ForumRegistry;

import rx.Observable;
import rx.Subscriber;

public final class UnfollowDialogSubscribe implements Observable.OnSubscribe {

    public final FollowController controller;
    public final MelvodexForum forum;
    public final MenuItem menuItem;

    public UnfollowDialogSubscribe(FollowController controller, MelvodexForum forum, MenuItem menuItem) {
        this.controller = controller;
        this.forum = forum;
        this.menuItem = menuItem;
    }

    @Override
    public final void call(Object o) {
        // The raw OnSubscribe type hands the subscriber over as Object, so it is cast back here.
        Subscriber listener = (Subscriber) o;

        boolean isTtgSytaria = false;
        // With no registry status, the plain confirmation text and button are used.
        ForumStatus status = ForumRegistry.Holder.instance.getStatus(forum.getId());
        if (status != null)
            isTtgSytaria = status.isTtgUnfollowNeedDeleteAccount();

        int showTextId = isTtgSytaria ? R.string.leave_forum_tip : R.string.unfollow_confirm_text;
        int confirmId  = isTtgSytaria ? R.string.leave           : R.string.sure;

        AlertDialog.Builder builder = new AlertDialog.Builder(controller.activity);
        builder.setMessage(showTextId)
                .setPositiveButton(confirmId, new UnfollowConfirmListener(this, listener))
                .setNegativeButton(R.string.cancel, new UnfollowCancelListener(listener))
                .create()
                .show();
    }

}
