/*
 * Follows and unfollows forums through ForumManager and publishes each change through q_2's post
 * methods. The entry points follow, unfollowWithConfirm and followForum all store the forum and
 * the result of needsFollow in shared fields. unfollow and the dialog listener classes that
 * receive this controller then read those fields. When needsFollow returns true, the forum is
 * treated as followed at once. Otherwise the forum is unfollowed: directly, after a confirmation
 * dialog, or through UnfollowDialogAction and RefreshFunc.
 */
package app.follow2;

import android.app.Activity;
import android.app.AlertDialog;

import com.melvodex.base.forum.ForumStatus;
import com.melvodex.base.model.MelvodexForum;
import com.melvodex.base.network.action.AccountDeleter;
import com.melvodex.iap.R;

import app.base2.BaseActivity;
import app.forum.ForumManager;
import app.util.ForumRegistry;
import kotlin.reflect.q_2;

import rx.Emitter;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class FollowController {

    public final BaseActivity activity;
    public final ForumManager followManager;
    /**
     * Holds the forum of the most recent call. unfollow reads this field instead of taking a
     * parameter, so it must be set first.
     */
    public MelvodexForum forum;
    public boolean followed;

    public FollowController(Activity activity) {
        // The cast requires a BaseActivity; any other Activity throws ClassCastException here.
        this.activity = (BaseActivity) activity;
        this.followManager = ForumManager.Holder.instance;
    }

    /**
     * The visit is always recorded. The followed toast appears only outside the GDPR scene and
     * when triggerEvent is true; followForum passes false and shows its own toast on the main
     * thread.
     */
    public final void showFollowedTip(boolean isGdprScene, boolean triggerEvent) {
        AppUtils.recordForumVisit(activity, forum, false);
        if (isGdprScene || !triggerEvent)
            return;
        AppUtils.showToast(activity, activity.getResources().getString(R.string.followed));
    }

    public final void follow(MelvodexForum forum) {
        this.forum = forum;
        // A forum not yet followed is followed and the tip is shown; a followed one is unfollowed
        // right away, without a dialog.
        this.followed = followManager.needsFollow(forum.getId());
        if (this.followed)
            showFollowedTip(false, true);
        else
            unfollow();
        // Publishes the new state: followed after the tip, not followed after the unfollow.
        updateFollowState(String.valueOf(forum.getId()), followed);
    }

    /**
     * Precondition: this.forum is set. The forum is removed locally first, then the account is
     * deleted, then a login-status change is posted.
     */
    public final void unfollow() {
        final MelvodexForum melvodexForum = this.forum;
        followManager.unfollowLocal(activity, melvodexForum);
        AccountDeleter accountDeleter = new AccountDeleter(activity);
        ForumRegistry registry = ForumRegistry.Holder.instance;
        ForumStatus status = registry.getStatus(melvodexForum.getId());
        // Stays false when the registry has no status for the forum, so the account deletion keeps
        // the rule.
        boolean needDeleteSytaRiaRule = false;
        if (status != null) {
            // a bound TTG account past stage one is dropped together with the forum
            needDeleteSytaRiaRule = (status.isTtgStageOver1() && status.isTtgBindUser());
            if (needDeleteSytaRiaRule) {
                registry.statuses.remove(status.getId());
                status.setDataLeaved();
            }
        }
        accountDeleter.deleteAccount(melvodexForum, false, needDeleteSytaRiaRule, null);
        q_2.postForumLoginStatusChanged();
    }

    /**
     * The returned stream emits true when the forum is followed at once or the unfollow is
     * confirmed, and false when the dialog is cancelled. A new dialog is built for each
     * subscription, on the thread that subscribes.
     */
    public final Observable<Boolean> unfollowWithConfirm(final MelvodexForum forum) {
        this.forum = forum;
        this.followed = followManager.needsFollow(forum.getId());
        // Not yet followed: it is followed, the stream emits true at once and no dialog is shown.
        if (this.followed) {
            showFollowedTip(false, true);
            updateFollowState(String.valueOf(forum.getId()), true);
            return Observable.just(Boolean.TRUE);
        }

        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> listener) {
                boolean isTTGSytaRia = false;

                ForumStatus status = ForumRegistry.Holder.instance.getStatus(forum.getId());
                if (status != null)
                    isTTGSytaRia = status.isTtgUnfollowNeedDeleteAccount();

                // Forums whose status requires deleting the account on unfollow get the leave
                // wording; all others get the plain confirmation.
                int showTextId = isTTGSytaRia ? R.string.leave_forum_tip : R.string.unfollow_confirm_text;
                int confirmId  = isTTGSytaRia ? R.string.leave           : R.string.sure;

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage(showTextId)
                        .setPositiveButton(confirmId, new UnfollowDialogConfirmListener(FollowController.this, forum, listener))
                        .setNegativeButton(R.string.cancel, new DialogCancelListener(listener))
                        .create()
                        .show();
            }
        });
    }

    /**
     * The map step runs on the subscribing thread. Results then move to the main thread, where a
     * followed forum gets a toast and true. Otherwise the unfollow dialog stream is created and
     * its result is mapped by RefreshFunc on the io scheduler.
     */
    public final Observable<Boolean> followForum(final MelvodexForum forum) {
        this.forum = forum;
        return Observable.just(this.forum)
                .map(new Func1<MelvodexForum, Boolean>() {
                    @Override
                    public Boolean call(MelvodexForum melvodexForum) {
                        followed = followManager.needsFollow(melvodexForum.getId());
                        if (followed) {
                            // triggerEvent is false because this step may run off the main thread;
                            // the toast is shown after observeOn.
                            showFollowedTip(false, false);
                            updateFollowState(String.valueOf(melvodexForum.getId()), true);
                        }
                        return followed;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Func1<Boolean, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(final Boolean followed) {
                        if (followed) {
                            AppUtils.showToast(activity, activity.getResources().getString(R.string.followed));
                            return Observable.just(Boolean.TRUE);
                        }

                        return Observable.create(new UnfollowDialogAction(FollowController.this), Emitter.BackpressureMode.BUFFER)
                                         .observeOn(Schedulers.io())
                                         .map(new RefreshFunc(FollowController.this));
                    }
                });
    }

    public final void updateFollowState(String id, boolean followed) {
        // The activity field is final, so this check only matters when the controller was built
        // with a null activity.
        if (activity == null)
            return;
        q_2.postForumFollowChanged(id, followed);
        q_2.postForumListChanged();
    }

}
