/*
 * Holds the process-wide greenDAO handles for the forum database. init opens tk_forum.db through
 * TkForumDaoMaster.DevOpenHelper, which creates or upgrades the schema, and keeps the master.
 * Every DAO getter then goes through one lazily created session that all callers share. init must
 * run before any DAO or session getter, since getSession dereferences the master; most public
 * getters check this and throw a RuntimeException. clear and clearAllTables act on that shared
 * session and database.
 */
package com.melvodex.base.cache.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class TkForumDaoCore {

    private static final String DB_NAME = "tk_forum.db";

    /**
     * Null until init runs; the getters test it to tell whether init has been called.
     */
    private static TkForumDaoMaster tkForumDaoMaster;
    /**
     * Created on the first getSession call and reused afterwards, so every DAO handed out belongs
     * to one session.
     */
    private static TkForumDaoSession sSession;
    private static SQLiteDatabase db;

    /**
     * Built once from the SubscribeTopicDao and cached; later calls return the same instance.
     */
    private static SubscribeTopicService subscribeTopicService;

    /**
     * Requires tkForumDaoMaster to be set; the getters below that skip the null check depend on
     * init having already run.
     */
    private static TkForumDaoSession getSession() {
        if (sSession == null) {
            sSession = tkForumDaoMaster.newSession();
        }
        return sSession;
    }

    public static SytariaDao getSytariaDao() {
        if (tkForumDaoMaster == null) {
            throw new RuntimeException("You should call TkForumDaoCore#init(Context) before get SytariaDao");
        }
        return getSession().getSytariaDao();
    }

    private static SubscribeTopicDao getSubscribeTopicDao() {
        if (tkForumDaoMaster == null) {
            throw new RuntimeException("You should call TkForumDaoCore#init(Context) before get SytariaDao");
        }
        return getSession().getSubscribeTopicDao();
    }

    public static SubscribeTopicService getSubscribeTopicService() {
        if (subscribeTopicService == null)
            subscribeTopicService = SubscribeTopicService.newService(getSubscribeTopicDao());
        return subscribeTopicService;
    }

    public static TkForumDao getTkForumDao() {
        if (tkForumDaoMaster == null) {
            throw new RuntimeException("You should call SytariaDao#init(Context) before get SytariaDao");
        }
        return getSession().getTkForumDao();
    }

    public static TkForumAdDao getTkForumAdDao() {
        if (tkForumDaoMaster == null) {
            throw new RuntimeException("You should call SytariaDao#init(Context) before get SytariaDao");
        }
        return getSession().getTkForumAdDao();
    }

    public static ForumAccountDao getForumAccountDao() {
        if (tkForumDaoMaster == null) {
            throw new RuntimeException("You should call SytariaDao#init(Context) before get SytariaDao");
        }
        return getSession().getForumAccountDao();
    }

    public static PushNotificationDao getPushNotificationDao() {
        if (tkForumDaoMaster == null) {
            throw new RuntimeException("You should call SytariaDao#init(Context) before get SytariaDao");
        }
        return getSession().getPushNotificationDao();
    }

    public static MessageDao getMessageDao() {
        if (tkForumDaoMaster == null) {
            throw new RuntimeException("You should call TkForumDaoCore#init(Context) before get MessageDao");
        }
        return getSession().getMessageDao();
    }

    public static MessageStatusDao getMessageStatusDao() {
        return getSession().getMessageStatusDao();
    }

    public static AnnouncementDao getAnnDao() {
        return getSession().getAnnouncementDao();
    }

    public static FollowingUserDao getFollowUserDao() { return getSession().getFollowingUserDao(); }

    public static FollowUserDao getFollowRelationDao() { return getSession().getFollowUserDao(); }

    public static PmBoxIdDao getPmBoxIdDao() { return getSession().getPmBoxIdDao(); }

    /**
     * Runs only once. While the master is set, later calls do nothing and their context is not
     * used. getWritableDatabase is what makes the helper run onCreate or onUpgrade against schema
     * version 40.
     */
    public static void init(Context context) {
        if (tkForumDaoMaster == null) {
            TkForumDaoMaster.DevOpenHelper helper = new TkForumDaoMaster.DevOpenHelper(context, DB_NAME, null);
            db = helper.getWritableDatabase();
            tkForumDaoMaster = new TkForumDaoMaster(db);
        }
    }


    public static TkForumDaoMaster getDaoMaster(){
        return tkForumDaoMaster;
    }

    public static void clear() {
        // TkForumDaoHelper.fetch calls this before each single-forum lookup.
        getSession().clear();
    }

    /**
     * Deletes rows but keeps the tables, and does nothing before init has opened db. PmBoxIdDao is
     * not in TkForumDaoMaster.clearAllTablesData, so its rows stay.
     */
    public static void clearAllTables(){
        if(db != null){
            TkForumDaoMaster.clearAllTablesData(db);
        }
    }

}
