package app.inbox;

import java.lang.ref.WeakReference;

import messaging.BaseTask;
import messaging.TaskQueue;

/**
 * Queue of the message tasks that onResume starts for forums named in TKInboxFragment_fid; the
 * inbox list is read again from the message table once they have all ended.
 */
public final class ReloadHandler extends TaskQueue {
    public final WeakReference<InboxFragment> fragmentRef;

    public ReloadHandler(InboxFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public final void onTaskFinished(BaseTask task, boolean totalFinished) {
        InboxFragment fragment = fragmentRef.get();
        if (totalFinished && fragment != null && fragment.handler != null) {
            fragment.handler.post(fragment::loadMessagesFromDb);
        }
    }
}
