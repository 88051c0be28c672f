/*
 * Reads and writes the forum cache. Each MelvodexForum is stored as one TK_FORUM row plus
 * FORUM_ACCOUNT and TK_FORUM_AD rows that carry the forum id. Single-forum reads use greenDAO
 * query builders. List reads use the nested QueryBuilder, which assembles raw SQL over a LEFT JOIN
 * of forum and account, and runQuery, which maps each joined row without ads. Every DAO comes from
 * TkForumDaoCore, so its init must have run. trackForumOpen and pinForum do not write at once:
 * they post a task to a main-looper handler that updates the visit timestamp and count.
 */
package com.melvodex.base.cache.dao;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.room.m_2;

import com.melvodex.base.cache.dao.entity.ForumAccount;
import com.melvodex.base.cache.dao.entity.TkForum;
import com.melvodex.base.cache.dao.entity.TkForumAd;
import com.melvodex.base.model.MelvodexForum;

import de.greenrobot.dao.query.DeleteQuery;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import app.util.DebugLog;
import app.util.StringUtils;

import handler.DelayedHandler;
import handler.LockedNode;

public class TkForumDaoHelper {

    /**
     * The LEFT JOIN keeps forums that have no account row; their account columns come back NULL,
     * so the USER_ID > 0 filter drops them, because a comparison with NULL is never true.
     */
    private static String BASE_QUERY = "SELECT * FROM TK_FORUM " +
            "LEFT JOIN FORUM_ACCOUNT ON TK_FORUM.ID = FORUM_ACCOUNT.FORUM_ID";

    public static MelvodexForum fetch(int forumId) {
        // Clears the shared session first so the forum is loaded from the database rather than
        // taken from that session's cache.
        TkForumDaoCore.clear();
        TkForum tkForum = forumDao().queryBuilder()
                .where(TkForumDao.Properties.Id.eq(forumId))
                .unique();
        // Returns null when no row has this id; otherwise getMelvodexForum attaches the account
        // and the ads.
        if (tkForum == null) return null;
        return getMelvodexForum(tkForum);
    }

    /**
     * Child rows go first, ads and then accounts, and the forum rows last, all matched by the same
     * ids.
     */
    public static void remove(Collection<Long> ids) {
        removeAd(ids);
        removeForumAccount(ids);
        forumDao().deleteByKeyInTx(ids);
    }

    private static void removeAd(Collection<Long> ids) {
        de.greenrobot.dao.query.QueryBuilder<TkForumAd> qb = adDao().queryBuilder();
        DeleteQuery<TkForumAd> bd = qb.where(
                TkForumAdDao.Properties.ForumId.in(ids)).buildDelete();
        // Deletes directly in the database without detaching entities, so ad objects the session
        // already holds stay in its cache.
        bd.executeDeleteWithoutDetachingEntities();
    }

    private static void removeForumAccount(Iterable<Long> ids) {
        List<ForumAccount> forumAccounts = accountDao().queryBuilder()
                .where(ForumAccountDao.Properties.ForumId.in(ids)).list();
        accountDao().deleteInTx(forumAccounts);
    }


    /**
     * Takes only the first matching account row, even if several exist, but all of the forum's
     * ads.
     */
    private static MelvodexForum getMelvodexForum(TkForum tkForum) {
        int forumId = tkForum.getId().intValue();
        ForumAccount forumAccount = accountDao().queryBuilder()
                .where(ForumAccountDao.Properties.ForumId.eq(forumId)).limit(1).unique();
        List<TkForumAd> ads = adDao().queryBuilder()
                .where(TkForumAdDao.Properties.ForumId.eq(forumId)).list();
        return new MelvodexForum(tkForum, forumAccount, ads);
    }


    /**
     * Forum and account are inserted or replaced by key. Ads are replaced only when the new list
     * is non-empty, so an empty list leaves the stored ads in place.
     */
    public static void save(MelvodexForum tkForum) {
        forumDao().insertOrReplace(tkForum.getTkForum());
        accountDao().insertOrReplace(tkForum.getForumAccount());
        if (tkForum.getForumAdList().size() > 0) {
            removeAd(tkForum.getId());
            adDao().insertOrReplaceInTx(tkForum.getForumAdList());
        }
    }

    /**
     * Works like save except that the forum row goes through update instead of insertOrReplace, so
     * it targets a row already stored under that key.
     */
    public static void update(MelvodexForum tkForum) {
        forumDao().update(tkForum.getTkForum());
        accountDao().insertOrReplace(tkForum.getForumAccount());
        if (tkForum.getForumAdList().size() > 0) {
            removeAd(tkForum.getId());
            adDao().insertOrReplaceInTx(tkForum.getForumAdList());
        }
    }

    /**
     * Unlike the single-forum save, this deletes the stored ads of every listed forum even when
     * its new ad list is empty, so a forum saved here with no ads ends with none. The three bulk
     * writes each run in their own transaction.
     */
    public static void save(List<MelvodexForum> tkForumList) {
        List<TkForum> tkForums = new ArrayList<>();
        List<ForumAccount> forumAccounts = new ArrayList<>();
        List<TkForumAd> forumAds = new ArrayList<>();
        List<Long> ids = new ArrayList<>();
        for (MelvodexForum tkForum : tkForumList) {
            tkForums.add(tkForum.getTkForum());
            forumAccounts.add(tkForum.getForumAccount());
            forumAds.addAll(tkForum.getForumAdList());
            ids.add(Long.valueOf(tkForum.getId()));
        }
        forumDao().insertOrReplaceInTx(tkForums);
        accountDao().insertOrReplaceInTx(forumAccounts);
        // Remove the old ads before inserting the new ones
        removeAd(ids);
        adDao().insertOrReplaceInTx(forumAds);
    }

    public static List<TkForumAd> fetchAdList(int forumId) {
        return adDao().queryBuilder()
                .where(TkForumAdDao.Properties.ForumId.eq(forumId)).list();
    }

    /**
     * Single-id form of the collection delete, used by both single-forum save paths and by
     * remove(int).
     */
    public static void removeAd(int forumId) {
        de.greenrobot.dao.query.QueryBuilder<TkForumAd> qb = adDao().queryBuilder();
        DeleteQuery<TkForumAd> bd = qb
                .where(TkForumAdDao.Properties.ForumId.eq(forumId))
                .buildDelete();
        bd.executeDeleteWithoutDetachingEntities();
    }

    /**
     * Single-id form of remove(Collection): ads first, then every account row, then the forum row.
     */
    public static void remove(int id) {
        removeAd(id);
        removeForumAccount(id);
        forumDao().deleteByKey((long) id);
    }

    private static void removeForumAccount(int id) {
        // a forum saved again with a fresh account object keeps more than one account row
        accountDao().deleteInTx(accountDao().queryBuilder()
                .where(ForumAccountDao.Properties.ForumId.eq(id)).list());
    }

    /**
     * These three lookups go through TkForumDaoCore on each call and throw if init has not run.
     */
    private static TkForumDao forumDao() {
        return TkForumDaoCore.getTkForumDao();
    }

    private static TkForumAdDao adDao() {
        return TkForumDaoCore.getTkForumAdDao();
    }

    private static ForumAccountDao accountDao() {
        return TkForumDaoCore.getForumAccountDao();
    }


    public static void clear() {

    }

    /**
     * Returns favorite forums only, with the QueryBuilder defaults: no login filter, no limit,
     * ordered by account LIST_ORDER descending.
     */
    public static ArrayList<MelvodexForum> fetchAll() {
        return new QueryBuilder().favorite(true).list();
    }

    
    /**
     * Each call builds a fresh lock and head node, links the task after that head and posts the
     * node's wrapper to a handler on the main looper. When the task runs it loads the forum,
     * stamps the current time, adds one to the visit count and updates the row. A missing forum is
     * skipped, and failures while setting up or posting are printed and swallowed.
     */
    public static void trackForumOpen(final int forumId) {
        try {
            Looper mainLooper = Looper.getMainLooper();
            ReentrantLock lock = new ReentrantLock();
            LockedNode head = new LockedNode(lock, null);
            Handler handler = new DelayedHandler(mainLooper);
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    TkForum tkForum = forumDao().queryBuilder().where(TkForumDao.Properties.Id.eq(forumId)).unique();
                    if (tkForum == null) return;
                    tkForum.setLastVisitTimestamp(System.currentTimeMillis());
                    // Example: a stored count of 4 becomes 5. The timestamp is taken when the task
                    // runs, not when it was posted.
                    tkForum.setVisitCounts(tkForum.getVisitCounts() + 1);
                    try {
                        forumDao().update(tkForum);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            LockedNode node = new LockedNode(lock, runnable);
            // Link the task into the chain right after the head before posting it
            lock.lock();
            try {
                LockedNode first = head.next;
                if (first != null) {
                    first.prev = node;
                }
                node.next = first;
                head.next = node;
                node.prev = head;
            } finally {
                lock.unlock();
            }
            handler.post(node.wrapper);

        }catch (Exception e){
            e.printStackTrace();
        }


    }


    /**
     * Sets the forum's visit count one above the highest count among favorite forums, so it comes
     * first in a list ordered by "visited". Example: favorites at 3, 7 and 2 give 8; with no
     * favorites the count becomes 1. The task is posted the same way as in trackForumOpen.
     */
    public static void pinForum(final int forumId) {
        try {
            Looper mainLooper = Looper.getMainLooper();
            ReentrantLock lock = new ReentrantLock();
            LockedNode head = new LockedNode(lock, null);
            Handler handler = new DelayedHandler(mainLooper);
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    TkForum tkForum = forumDao().queryBuilder().where(TkForumDao.Properties.Id.eq(forumId)).unique();
                    if (tkForum == null) return;
                    // fetchAll runs its raw query here, inside the posted task.
                    ArrayList<MelvodexForum> tkForums = fetchAll();
                    int maxVisitCount = 0;
                    // The scan runs only when m_2.G returns false for the list; otherwise the
                    // maximum stays 0.
                    if (!m_2.G(tkForums)) {
                        for (MelvodexForum favoriteForum : tkForums) {
                            if (favoriteForum.getVisitCounts() > maxVisitCount) {
                                maxVisitCount = favoriteForum.getVisitCounts();
                            }
                        }
                    }
                    tkForum.setLastVisitTimestamp(System.currentTimeMillis());
                    tkForum.setVisitCounts(maxVisitCount + 1);
                    try {
                        forumDao().update(tkForum);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            LockedNode node = new LockedNode(lock, runnable);
            // Link the task into the chain right after the head before posting it
            lock.lock();
            try {
                LockedNode first = head.next;
                if (first != null) {
                    first.prev = node;
                }
                node.next = first;
                head.next = node;
                node.prev = head;
            } finally {
                lock.unlock();
            }
            handler.post(node.wrapper);

        }catch (Exception e){
            e.printStackTrace();
        }


    }



    /**
     * Collects filters, an order and a limit on one instance and turns them into SQL in list();
     * the setters return this so calls can chain. By default only favorite forums are kept.
     */
    public static class QueryBuilder {

        private boolean onlyFavorite = true;
        private boolean onlyLogined = false;
        private long recentTimestamp = 0L;
        /**
         * Any value list() does not name, including this empty default, orders by
         * FORUM_ACCOUNT.LIST_ORDER descending.
         */
        private String orderType = "";
        /**
         * Zero or below adds no LIMIT clause.
         */
        private int limit = 0;
        /**
         * Set by the first addWhere so that later conditions are joined with AND.
         */
        private boolean hasWhere = false;

        public QueryBuilder favorite(boolean onlyFavorite) {
            this.onlyFavorite = onlyFavorite;
            return this;
        }

        public QueryBuilder logined(boolean onlyLogined) {
            this.onlyLogined = onlyLogined;
            return this;
        }

        public QueryBuilder orderBy(String orderType) {
            this.orderType = orderType;
            return this;
        }

        public QueryBuilder limit(int limit) {
            this.limit = limit;
            return this;
        }

        /**
         * The first condition opens with WHERE and the rest with AND; each ends in a space so the
         * next clause can follow it.
         */
        private StringBuilder addWhere(StringBuilder builder, String condition) {
            builder.append(hasWhere ? "AND " : "WHERE ").append(condition).append(" ");
            this.hasWhere = true;
            return builder;
        }

        /**
         * Example: favorite(true).logined(true).orderBy("name").limit(5) yields BASE_QUERY, then
         * WHERE TK_FORUM.IS_FAVORITE_FORUM = 1 AND FORUM_ACCOUNT.USER_ID > 0, then ORDER BY
         * TK_FORUM.NAME COLLATE NOCASE ASC, then LIMIT 5. Values are appended straight into the
         * SQL text.
         */
        public ArrayList<MelvodexForum> list() {
            StringBuilder builder = new StringBuilder();
            builder.append(BASE_QUERY).append(" ");
            if (onlyFavorite) {
                addWhere(builder, "TK_FORUM.IS_FAVORITE_FORUM = 1");
            }
            if (onlyLogined) {
                addWhere(builder, "FORUM_ACCOUNT.USER_ID > 0");
            }
            if (recentTimestamp > 0) {
                addWhere(builder, "TK_FORUM.LAST_VISIT_TIMESTAMP > " + recentTimestamp);
            }
            String order = "";
            switch (orderType) {
                case "recent":
                    order = "TK_FORUM.LAST_VISIT_TIMESTAMP DESC";
                    break;
                case "visited":
                    order = "TK_FORUM.VISIT_COUNTS DESC";
                    break;
                case "name":
                    order = "TK_FORUM.NAME COLLATE NOCASE ASC";
                    break;
                case "list_order":
                default:
                    order = "FORUM_ACCOUNT.LIST_ORDER DESC";
                    break;
            }
            if (!StringUtils.isEmpty(order)) {
                builder.append(" ORDER BY ").append(order);
            }

            if (limit > 0) {
                builder.append(" LIMIT ").append(limit);
            }

            return runQuery(builder.toString());
        }

    }

    /**
     * Runs the SQL on the master's database inside a transaction and maps each row with
     * getMelvodexForumFromCursor, skipping rows that map to null. If an exception is thrown
     * mid-read it is printed and the rows read so far are returned. The transaction is marked
     * successful in finally and ended afterwards.
     */
    private static ArrayList<MelvodexForum> runQuery(String sql) {

        DebugLog.log(Log.VERBOSE, "Query Forum List","begin");

        ArrayList<MelvodexForum> forums = new ArrayList<>();
        TkForumDaoCore.getDaoMaster().getDatabase().beginTransaction();
        Cursor cursor = null;
        try {
            cursor = TkForumDaoCore.getDaoMaster().getDatabase().rawQuery(sql, null);
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // body never runs.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                MelvodexForum tkForum = getMelvodexForumFromCursor(cursor);
                if (tkForum != null) {
                    forums.add(tkForum);
                }
                cursor.moveToNext();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            try {
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            TkForumDaoCore.getDaoMaster().getDatabase().setTransactionSuccessful();


        }
        TkForumDaoCore.getDaoMaster().getDatabase().endTransaction();


        DebugLog.log(Log.VERBOSE, "Query Forum List","end");
        return forums;
    }


    /**
     * Reads the forum from column 0 and the account from column 60 of the joined row. No ads are
     * attached because the join carries no ad columns.
     */
    private static MelvodexForum getMelvodexForumFromCursor(Cursor cursor) {
        try {
            if (cursor != null && cursor.getCount() > 0 && !cursor.isAfterLast()) {
                TkForum tkForum = forumDao().readEntity(cursor, 0);
                ForumAccount forumAccount = accountDao().readEntity(cursor, 60);
                // An account read with forum id 0 is given this forum's id so it stays linked to
                // the row it was read with.
                if (forumAccount.getForumId() == 0) {
                    forumAccount.setForumId(tkForum.getId());
                }
                List<TkForumAd> ads = null;
                return new MelvodexForum(tkForum, forumAccount, ads);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null for an empty or exhausted cursor or a read error; runQuery then skips the row.
        return null;
    }
}
