/*
 * Dialog confirm handler for the forum logout. It shows a progress indicator and runs LogoutAction
 * on the io scheduler, passing the forum status's isTtgUnfollowNeedDeleteAccount flag. The result
 * goes to ToggleCallback on the main thread, and the subscription is tied to the activity's
 * lifecycle.
 */
package app.sidemenu;

import android.content.DialogInterface;

import app.util.ProgressHelper;

import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.melvodex.base.network.action.ForumRequest;
import com.melvodex.base.network.action.LogoutAction;
import com.melvodex.iap.R;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class TtgUnfollowConfirmListener implements DialogInterface.OnClickListener {
    public final SlidingMenuActivity activity;

    public TtgUnfollowConfirmListener(SlidingMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The ProgressHelper is created once and cached on the activity, so later confirmations
        // reuse it.
        if (activity.progressHelper == null) {
            activity.progressHelper = new ProgressHelper(activity, R.string.tapatalkid_progressbar);
        }
        activity.progressHelper.show();
        ForumRequest request = new ForumRequest(activity, activity.forumStatus);
        Observable.create(new LogoutAction(request, activity.forumStatus.isTtgUnfollowNeedDeleteAccount()), Emitter.BackpressureMode.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .subscribe(new ToggleCallback(activity));
        // currentTab is reset at once, before the logout result arrives, because subscribe returns
        // without waiting for it.
        activity.currentTab = 0;
    }
}
