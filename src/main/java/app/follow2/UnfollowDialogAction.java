/*
 * Rx action that takes an emitter and shows a confirm dialog for leaving or unfollowing the
 * FollowController's forum. The positive button emits true and the negative button emits false,
 * and each then completes the emitter. Cancelling only dismisses the dialog, so no value is
 * emitted in that case.
 */
package app.follow2;

import android.app.AlertDialog;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.iap.R;

import rx.Emitter;
import rx.functions.Action1;

import app.util.ForumRegistry;

public final class UnfollowDialogAction implements Action1 {
    public final FollowController holder;

    public UnfollowDialogAction(FollowController forumHolder) {
        this.holder = forumHolder;
    }

    @Override
    public final void call(Object obj) {
        Emitter emitter = (Emitter) obj;
        ForumRegistry registry = ForumRegistry.ForumRegistryHolder.instance;
        FollowController forumHolder = this.holder;
        ForumStatus forumStatus = registry.getForumStatus(forumHolder.forum.getId());
        boolean needDeleteAccount = false;
        // With no cached status for the forum, the plain unfollow wording is used. Otherwise the
        // status decides whether leaving also deletes the account, and that choice switches both
        // the message and the button text.
        if (forumStatus != null) {
            needDeleteAccount = forumStatus.isTtgUnfollowNeedDeleteAccount();
        }
        int messageRes = needDeleteAccount ? R.string.leave_forum_tip : R.string.unfollow_confirm_text;
        int positiveTextRes = needDeleteAccount ? R.string.leave : R.string.sure;
        new AlertDialog.Builder(forumHolder.activity).setMessage(messageRes).setPositiveButton(positiveTextRes, new PositiveClickListener(emitter)).setNegativeButton(R.string.cancel, new NegativeClickListener(emitter)).setOnCancelListener(new DismissOnCancelListener()).create().show();
    }
}
