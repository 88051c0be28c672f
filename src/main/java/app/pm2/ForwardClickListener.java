/*
 * Handles the forward row of the message options dialog. On API level 3 and above it runs message
 * action 6 through the fragment. Below that it refetches the message itself on an IO thread and
 * hands the response to PmRefreshSubscriber on the main thread, which hides the progress again.
 */
package app.pm2;

import android.view.View;

import com.melvodex.iap.R;

import rx.Emitter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.pm.GetMessageAction;

public final class ForwardClickListener implements View.OnClickListener {

    public final PrivateMessageFragment owner;

    public ForwardClickListener(PrivateMessageFragment owner) {this.owner = owner;}

    @Override
    public final void onClick(View v) {
        PrivateMessageFragment owner = this.owner;
        if (owner.forumStatus.getApiLevel() >= 3) {
            owner.activity.showProgress(owner.getString(R.string.connecting_to_server));
            owner.onPmAction(6);
        } else {
            owner.activity.showProgress(owner.getString(R.string.connecting_to_server));
            // The local copy is set to state 0 before the fetch starts, so it keeps that state
            // even if the request fails.
            owner.privateMessage.setMsgState(0);
            Observable.create(new GetMessageAction(owner.pmRepository, owner.privateMessage.getMsgId(), owner.privateMessage.getBoxId()),
                            Emitter.BackpressureMode.BUFFER)
                    .compose(owner.activity.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new PmRefreshSubscriber(owner));
        }
        if (owner.reportDialog != null && owner.reportDialog.isShowing()) {
            owner.reportDialog.dismiss();
        }
    }
}
