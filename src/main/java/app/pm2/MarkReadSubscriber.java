/*
 * Applies the result of a mark-as-read request to the message list. On success every message row
 * is set to state 0 and redrawn; on failure the server's message is shown as a toast.
 */
package app.pm2;

import app.autocomplete.MessageStateUpdater;
import app.pm.PmActionHelper;

import com.syledor.tapatalkpro.bean.PrivateMessage;

import java.util.List;

import rx.Subscriber;

import app.util.StringUtils;
import app.util.ToastUtils;

public final class MarkReadSubscriber extends Subscriber {

    public final PmListFragment owner;

    public MarkReadSubscriber(PmListFragment owner) {this.owner = owner;}

    @Override
    public final void onCompleted() {

    }

    @Override
    public final void onError(Throwable e) {

    }

    @Override
    public final void onNext(Object o) {
        PmActionHelper.ActionResult result = (PmActionHelper.ActionResult) o;
        if (result.success) {
            // The forum-level read state is updated before the rows are changed.
            MessageStateUpdater.markPmStateRead(owner.forumStatus);
            List<?> items = owner.adapter.getItems();
            // Items that are not PrivateMessage are left alone.
            for (Object item : items) {
                if (item instanceof PrivateMessage) {
                    ((PrivateMessage) item).setMsgState(0);
                }
            }
            owner.adapter.notifyDataSetChanged();
        } else {
            // A failure with an empty message shows no toast.
            if (StringUtils.isNotEmpty(result.message)) {
                ToastUtils.showToast(result.message);
            }
        }
    }
}
