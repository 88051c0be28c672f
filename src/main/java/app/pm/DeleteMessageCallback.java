/*
 * Finishes deleting a message. The response goes to the listener first. The message is then looked
 * up by id, removed from the local DAO, and an update event is posted that carries the message and
 * update type 0. The local delete runs whether or not the response reports success. Any exception,
 * including one from the listener, is swallowed, which silently skips the steps after it.
 */
package app.pm;

import app.forum.action.MessageStateHelper;
import app.pm2.PrivateMessageFragment;
import app.util.RequestParams;

import android.app.Activity;

import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Message;
import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

public final class DeleteMessageCallback extends AbstractEngineCallback {
    public final PmActionHelper loader;
    public final EngineCallback listener;
    public final String messageId;

    public DeleteMessageCallback(PmActionHelper loader,
                                 PrivateMessageFragment.DeleteCallback listener,
                                 Activity activity,
                                 String messageId) {
        super();

        this.loader = loader;
        this.listener = listener;
        this.messageId = messageId;
    }

    @Override
    public final void onResult(EngineResponse response) {
        try {
            if (listener != null) {
                listener.onResult(response);
            }

            MessageStateHelper messageHelper = new MessageStateHelper(loader.forum);
            Message message = messageHelper.findMessage(messageId);

            // With no local copy, nothing is deleted and no event is posted.
            if (message != null) {
                TkForumDaoCore.getMessageDao().delete(message);

                // The event carries the deleted message under "message" and update type 0 under
                // "message_list_update_type".
                RequestParams params = new RequestParams("com.syledor.tapatalkpro.activity|update_message_list");
                params.put2(message, "message");
                params.put2(0, "message_list_update_type");

                kotlin.reflect.q_2.postEvent(params);
            }
        } catch (Exception ignored) {}
    }
}
