/*
 * Looks up a cached private message by id for the current forum account and rewrites its read
 * state. findMessage queries the local Message DAO. updatePmState changes pm_state on the newest
 * match, stores it with insertOrReplace and posts an update_message_list event that carries the
 * message and an update type.
 */
package app.forum.action;

import com.melvodex.base.cache.dao.MessageDao;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.cache.dao.entity.Message;
import com.melvodex.base.forum.ForumStatus;

import account.session.UserPrefs;
import androidx.room.m_2;
import app.util.RequestParams;
import de.greenrobot.dao.query.QueryBuilder;
import kotlin.reflect.q_2;

import java.util.Arrays;
import java.util.List;

public final class MessageStateHelper {
    public final ForumStatus forumStatus;

    public MessageStateHelper(ForumStatus forumStatus) {
        this.forumStatus = forumStatus;
    }

    public final Message findMessage(String messageId) {
        List<String> matchMessageId = Arrays.asList(messageId);

        QueryBuilder<Message> queryBuilder = TkForumDaoCore.getMessageDao().queryBuilder();
        // Rows match when Tid is the signed-in account's auid, Fid and Fuid come from the current
        // forum, msg_type is 1 and msg_id equals the given id. The conditions are combined with
        // AND, and the rows are ordered by newest timestamp first.
        List<Message> messages = queryBuilder.where(
                queryBuilder.and(
                        MessageDao.Properties.Tid.eq(UserPrefs.getInstance().getAuid()),
                        MessageDao.Properties.Fid.eq(forumStatus.melvodexForum.getId()),
                        MessageDao.Properties.Fuid.eq(forumStatus.melvodexForum.getUserId()),
                        MessageDao.Properties.Msg_type.in(Integer.valueOf(1))),
                MessageDao.Properties.Msg_id.in(matchMessageId)
        ).orderDesc(MessageDao.Properties.TimeStamp).list();

        if(m_2.G(messages)) {
            messages = null;
        }
        // When several rows match, the one returned is the row with the largest TimeStamp.
        return !m_2.G(messages) ? messages.get(0) : null;
    }

    public final void updatePmState(String messageId, boolean isRead) {
        Message message = findMessage(messageId);
        // With no cached row, nothing is stored and no event is posted.
        if(message == null) return;
        message.setPm_state(isRead ? 1 : 0);
        TkForumDaoCore.getMessageDao().insertOrReplace(message);

        // Marking a message read gives pm_state 1 and update type 2; marking it unread gives
        // pm_state 0 and update type 1.
        int updateType = 1;
        if(isRead) {
            updateType = 2;
        }
        RequestParams params = new RequestParams(
                "com.syledor.tapatalkpro.activity|update_message_list");
        params.put2(message, "message");
        params.putInt(updateType, "message_list_update_type");
        q_2.postEvent(params);
    }
}
