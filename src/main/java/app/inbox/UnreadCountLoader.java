package app.inbox;

import com.melvodex.base.cache.dao.MessageDao;
import com.melvodex.base.cache.dao.TkForumDaoCore;
import com.syledor.tapatalkpro.activity.directory.ics.AccountEntryActivity;

import java.lang.ref.WeakReference;

import account.session.UserPrefs;
import de.greenrobot.dao.query.QueryBuilder;

/**
 * Counts the account's unread inbox rows (a conversation with a new post, or a PM in state 1) and
 * shows the count on the inbox tab badge.
 */
public final class UnreadCountLoader implements Runnable {
    public final WeakReference<AccountEntryActivity> activityRef;

    public UnreadCountLoader(AccountEntryActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public final void run() {
        QueryBuilder qb = TkForumDaoCore.getMessageDao().queryBuilder();
        qb.where(MessageDao.Properties.Tid.eq(String.valueOf(UserPrefs.getInstance().getAuid())),
                qb.or(MessageDao.Properties.Conv_new_post.eq(Boolean.TRUE), MessageDao.Properties.Pm_state.eq(1)));
        final int count = (int) qb.count();
        AccountEntryActivity activity = activityRef.get();
        if (activity != null) {
            activity.runOnUiThread(() -> activity.updateUnreadCount(count));
        }
    }
}
