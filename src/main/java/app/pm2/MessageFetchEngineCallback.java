/*
 * Turns a fetched message response into the task's message list and caches that list in the local
 * message table. The parser used depends on whether the forum supports conversations and, if it
 * does not, on the task's box type and the matching box id. task.forum must already be set,
 * because it is used before anything else.
 */
package app.pm2;

import com.syledor.tapatalkpro.bean.PrivateMessage;
import com.syledor.tapatalkpro.forum.pm.MessageTask;
import com.melvodex.base.cache.dao.MessageDao;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.network.engine.AbstractEngineCallback;
import com.melvodex.base.network.engine.EngineResponse;

import app.util.ResponseMap;
import conversation.ConversationParser;
import de.greenrobot.dao.AbstractDao;
import account.session.UserPrefs;
import app.util.DebugLog;
import androidx.room.m_2;

import java.util.HashMap;

public final class MessageFetchEngineCallback extends AbstractEngineCallback {
    public final MessageTask task;

    public MessageFetchEngineCallback(MessageTask task) {
        this.task = task;
    }

    @Override
    public void onResult(EngineResponse response) {
        DebugLog.log(2, "fetch message" + task.forum.melvodexForum.getName(), "finish fetch msg");
        if (task.forum.isSupportConversation()) {
            task.messages = ConversationParser.parseMessages(response, task.forum.melvodexForum);
        } else if (MessageTask.BoxType.Inbox == task.boxType) {
            task.messages = PrivateMessage.createMessageList(response, task.forum.melvodexForum, MessageTask.BoxType.Inbox, task.inboxId);
        } else {
            // Any box type other than Inbox is treated as the send box and uses sendBoxId.
            task.messages = PrivateMessage.createMessageList(response, task.forum.melvodexForum, MessageTask.BoxType.SendBox, task.sendBoxId);
        }
        // The messages are cached when the response's result flag is true or when the m_2.L check
        // on the parsed list holds.
        if (new ResponseMap((HashMap) response.getResponse()).getBoolean("result") || m_2.L(task.messages)) {
            AbstractDao messageDb = TkForumDaoCore.getMessageDao();
            // Page 0 first deletes the cached rows that match the current account id, forum id and
            // forum user id, so a fresh first page replaces old rows; later pages only insert or
            // replace.
            if (task.page == 0) {
                messageDb.queryBuilder().where(MessageDao.Properties.Tid.eq(String.valueOf(UserPrefs.getInstance().getAuid())), MessageDao.Properties.Fid.eq(task.forum.getForumId()), MessageDao.Properties.Fuid.eq(task.forum.melvodexForum.getUserId())).buildDelete().executeDeleteWithoutDetachingEntities();
            }
            messageDb.insertOrReplaceInTx(task.messages);
        }
    }
}
