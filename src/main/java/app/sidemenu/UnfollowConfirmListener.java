/*
 * Dialog confirm handler that logs out of the activity's forum, with LogoutAction's second
 * argument set to false, on the io scheduler. The result goes to ForumLogoutAction on the main
 * thread. Unlike TtgUnfollowConfirmListener, it shows no progress indicator and leaves currentTab
 * unchanged.
 */
package app.sidemenu;

import android.content.DialogInterface;

import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.melvodex.base.network.action.ForumRequest;
import com.melvodex.base.network.action.LogoutAction;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class UnfollowConfirmListener implements DialogInterface.OnClickListener {
    public final SlidingMenuActivity activity;

    public UnfollowConfirmListener(SlidingMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ForumRequest request = new ForumRequest(activity, activity.forumStatus);
        // bindToLifecycle ties the subscription to the activity, so the result is delivered only
        // while that lifecycle allows.
        Observable
                .create(new LogoutAction(request, false), Emitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .subscribe(new ForumLogoutAction(activity));
    }
}
