/*
 * Handles the confirm tap for deleting one inbox message. The fragment drops the row locally, and
 * a server delete is sent in the background only when the message's forum is known. Which server
 * call is used depends on the message type.
 */
package app.inbox;

import android.content.DialogInterface;

import com.melvodex.base.cache.dao.entity.Message;
import com.melvodex.base.model.MelvodexForum;

import app.pm.ConversationLoader;
import app.pm.PmActionHelper;
import app.util.ForumRegistry;
import rx.schedulers.Schedulers;

/**
 * "Yes" of the inbox's delete dialog: the row goes at once; the forum deletes the message
 * (delete_message) or the conversation (delete_conversation, soft) once its session is logged in.
 */
public final class DeleteMessageListener implements DialogInterface.OnClickListener {
    public final InboxFragment fragment;
    public final Message message;
    public final int position;

    public DeleteMessageListener(InboxFragment fragment, Message message, int position) {
        this.fragment = fragment;
        this.message = message;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // When no forum is registered for the message's fid, this is null and no server delete is
        // attempted.
        MelvodexForum forum = fragment.forumManager.getForum(message.getFid());
        if (forum != null) {
            // The logged-in status is fetched on the io scheduler. A failed lookup ends silently,
            // with no server call and no toast.
            ForumRegistry.SyncHolder.instance.getLoggedInStatus(fragment.activity, forum)
                    .subscribeOn(Schedulers.io())
                    .subscribe(status -> {
                        if (message.getMsg_type() == Message.Type.PM) {
                            new PmActionHelper(fragment.activity, status).deleteMessage(message.getMsg_id(), message.getPm_inbox_id(), null);
                        } else {
                            new ConversationLoader(fragment.activity, status).deleteConversation(message.getMsg_id(), false);
                        }
                    }, error -> {
                    });
        }
        // This runs whether or not the forum was found, and before any server reply arrives.
        fragment.deleteMessage(message.getMsg_type(), message.getMsg_id(), message.getFid());
    }
}
