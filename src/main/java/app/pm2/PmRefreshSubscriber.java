/*
 * Rebuilds the open message from a fresh server response and redraws it. Both progress indicators
 * are hidden on success and on error alike.
 */
package app.pm2;

import android.view.View;

import com.syledor.tapatalkpro.bean.PrivateMessage;
import com.melvodex.base.network.engine.EngineResponse;

import java.util.HashMap;

import rx.Subscriber;

public final class PmRefreshSubscriber extends Subscriber {

    public final PrivateMessageFragment owner;

    public PmRefreshSubscriber(PrivateMessageFragment owner) {this.owner = owner;}

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable e) {
        owner.progressView.setVisibility(View.GONE);
        owner.activity.hideProgress();
    }

    @Override
    public final void onNext(Object o) {
        EngineResponse response = (EngineResponse) o;
        PrivateMessageFragment owner = this.owner;
        owner.progressView.setVisibility(View.GONE);
        owner.activity.hideProgress();
        HashMap hashMap = (HashMap) response.getResponse();
        // The response map is given the current message id so that the rebuilt bean keeps it.
        hashMap.put("msg_id", owner.privateMessage.getMsgId());
        owner.privateMessage.getMsgTo().clear();
        // Box id and inbox flag come from the old message, because the right-hand side is
        // evaluated before the field is replaced.
        owner.privateMessage = PrivateMessage.createPMBean(hashMap, owner.activity, owner.privateMessage.getBoxId(), owner.privateMessage.isInbox());
        PrivateMessageFragment.bindMessage(owner);
        // The action bar title changes only while the fragment is visible; the options menu is
        // rebuilt either way.
        if (owner.isVisible()) {
            owner.actionBar.setTitle(owner.privateMessage.getMsgSubject());
        }
        owner.cancelImageLoads();
        owner.activity.invalidateOptionsMenu();
    }
}
