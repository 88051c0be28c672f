/*
 * Runs one raw SQL update on the MESSAGE table through the DAO master's database. It touches only
 * rows whose Tid is the signed-in auid, whose Fid and Fuid match the forum's id and its user id,
 * and whose Msg_type is 1.
 */
package app.autocomplete;

import com.melvodex.base.cache.dao.MessageDao;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.melvodex.base.forum.ForumStatus;

import account.session.UserPrefs;

/**
 * Resets pm_state from 1 to 0 for the current account's private messages of a forum in the local database.
 */
public final class MessageStateUpdater {

    public static void markPmStateRead(ForumStatus forumStatus) {
        // Values are written into the statement text as they print, e.g. auid 42, forum 7 and user
        // 9 become =42, =7 and =9 after the Tid, Fid and Fuid columns.
        String sql = "UPDATE MESSAGE SET " +
                MessageDao.Properties.Pm_state.columnName +
                "=0 WHERE " + MessageDao.Properties.Tid.columnName +
                "=" + UserPrefs.getInstance().getAuid() +
                " AND " + MessageDao.Properties.Fid.columnName +
                "=" + forumStatus.melvodexForum.getId() +
                " AND " + MessageDao.Properties.Fuid.columnName +
                "=" + forumStatus.melvodexForum.getUserId() +
                " AND " + MessageDao.Properties.Pm_state.columnName +
                "= 1 AND " + MessageDao.Properties.Msg_type.columnName + " IN (1)";
        TkForumDaoCore.getDaoMaster().getDatabase().execSQL(sql);
    }

}
