/*
 * Describes the forum database schema at version 40 for greenDAO. Static helpers create, drop or
 * empty the tables of the registered DAOs, the open helpers create or migrate the file, and
 * instances hand out sessions. SQLiteOpenHelper calls onCreate for a new file and onUpgrade when
 * the stored version is below 40. onUpgrade either drops every table or runs step migrations, and
 * then always calls onCreate. The constructor's registrations fill daoConfigMap, which each new
 * session receives.
 */
package com.melvodex.base.cache.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 40): knows all DAOs.
*/
public class TkForumDaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both SQLiteOpenHelper and AbstractDaoMaster; raising it makes existing installs
     * run onUpgrade on their next open.
     */
    public static final int SCHEMA_VERSION = 40;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, as onCreate passes it, tables that already exist are left alone,
        // which lets onUpgrade call onCreate after migrating.
        MessageDao.createTable(db, ifNotExists);
        SytariaDao.createTable(db, ifNotExists);
        SubscribeTopicDao.createTable(db, ifNotExists);
        MessageStatusDao.createTable(db, ifNotExists);
        PushNotificationDao.createTable(db, ifNotExists);
        PmBoxIdDao.createTable(db, ifNotExists);
        TkForumDao.createTable(db, ifNotExists);
        ForumAccountDao.createTable(db, ifNotExists);
        TkForumAdDao.createTable(db, ifNotExists);
        AnnouncementDao.createTable(db, ifNotExists);
        FollowingUserDao.createTable(db, ifNotExists);
        FollowUserDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        MessageDao.dropTable(db, ifExists);
        SytariaDao.dropTable(db, ifExists);
        SubscribeTopicDao.dropTable(db, ifExists);
        MessageStatusDao.dropTable(db, ifExists);
        PushNotificationDao.dropTable(db, ifExists);
        PmBoxIdDao.dropTable(db, ifExists);
        TkForumDao.dropTable(db, ifExists);
        ForumAccountDao.dropTable(db, ifExists);
        TkForumAdDao.dropTable(db, ifExists);
        AnnouncementDao.dropTable(db, ifExists);
        FollowingUserDao.dropTable(db, ifExists);
        FollowUserDao.dropTable(db, ifExists);
    }

    /**
     * Deletes rows table by table without dropping any table; PmBoxIdDao is not in this list.
     */
    public static void clearAllTablesData(SQLiteDatabase db){
        MessageDao.clear(db);
        SytariaDao.clear(db);
        SubscribeTopicDao.clear(db);
        MessageStatusDao.clear(db);
        TkForumDao.clear(db);
        ForumAccountDao.clear(db);
        TkForumAdDao.clear(db);
        PushNotificationDao.clear(db);
        AnnouncementDao.clear(db);
        FollowingUserDao.clear(db);
        FollowUserDao.clear(db);
    }
    
    /**
     * Fixes only the version and onCreate; onUpgrade is left to subclasses.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createAllTables(db, true);
        }
    }
    
    /**
     * The helper TkForumDaoCore.init opens the database with.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            // Below 19, and from 20 through 22, nothing is migrated: all tables are dropped and
            // the final onCreate rebuilds them empty.
            if (oldVersion < 19) {
                dropAllTables(db, true);
            } else {
                if (oldVersion >= 20 && oldVersion <= 22) {
                    TkForumDaoMaster.dropAllTables(db, true);
                } else {
                    // Version 19 runs its three forum steps up to 22 and the Sytaria step, then
                    // falls through every later block, since 19 is below each threshold.
                    if (oldVersion == 19) {
                        TkForumDao.upgradeTkForumFrom19To20(db);
                        TkForumDao.upgradeTkForumFrom20To21(db);
                        TkForumDao.upgradeTkForumFrom21To22(db);
                        SytariaDao.upgradeTableFrom19To20(db);
                    }

                    // From here each block runs when oldVersion is at or below its threshold, so
                    // steps run in order from the stored version up to 39. Example: from 35 the
                    // blocks for 35, 36, 37, 38 and 39 run.
                    if (oldVersion <= 23) {
                        TkForumDao.upgradeTkForumFrom23To24(db);
                    }


                    if (oldVersion <= 24) {
                        SytariaDao.upgradeTableFrom2324To25(db);
                    }
                    if (oldVersion <= 26) {
                        TkForumDao.upgradeTkForumFrom26To27(db);
                    }

                    if (oldVersion <= 27) {
                        SytariaDao.upgradeTableFrom27To28(db);
                    }

                    if (oldVersion <= 28) {
                        TkForumDao.upgradeTkForumFrom28To29(db);
                    }

                    if (oldVersion <= 29) {
                        TkForumDao.upgradeTKForumFrom29To30(db);
                    }

                    if (oldVersion <= 30) {
                        MessageDao.upgradeMessageFrom30To31(db);
                    }

                    if (oldVersion <= 31) {
                        TkForumDao.upgradeTKForumFrom31To32(db);
                    }
                    if (oldVersion <= 32) {
                        TkForumDao.upgradeTKForumFrom32To33(db);
                    }
                    if (oldVersion <= 33) {
                        TkForumDao.upgradeTKForumFrom33To34(db);
                    }

                    if (oldVersion <= 34) {
                        FollowUserDao.upgradeTableFrom34To35(db);
                    }

                    if(oldVersion <= 35){
                        TkForumDao.upgradeTKForumFrom35To36(db);
                        ForumAccountDao.upgradeForumAccount35To36(db);
                    }
                    if(oldVersion <=36){
                        PushNotificationDao.upgradeFrom36To37(db);
                    }

                    if(oldVersion <=37){
                        TkForumDao.upgradeTKForumFrom36To37(db);
                    }

                    // Both of the last two steps also empty the ad table after changing it.
                    if(oldVersion <= 38){
                        TkForumDao.upgradeTKForumFrom38To39(db);
                        TkForumAdDao.clear(db);
                    }

                    if(oldVersion <= 39){
                        TkForumAdDao.upgradeTKForumADFrom39To40(db);
                        TkForumAdDao.clear(db);
                    }
                }
            }


            // Runs on every path and creates any table still missing, whether dropped above or new
            // at this version.
            onCreate(db);
        }
    }

    /**
     * Each registration adds a DAO config to daoConfigMap; a DAO left out here gets no entry in
     * the sessions made below.
     */
    public TkForumDaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(MessageDao.class);
        registerDaoClass(SytariaDao.class);
        registerDaoClass(SubscribeTopicDao.class);
        registerDaoClass(MessageStatusDao.class);
        registerDaoClass(PushNotificationDao.class);
        registerDaoClass(PmBoxIdDao.class);
        registerDaoClass(TkForumDao.class);
        registerDaoClass(ForumAccountDao.class);
        registerDaoClass(TkForumAdDao.class);
        registerDaoClass(AnnouncementDao.class);
        registerDaoClass(FollowingUserDao.class);
        registerDaoClass(FollowUserDao.class);
    }
    
    /**
     * Sessions from this overload use IdentityScopeType.Session, so loaded entities are cached per
     * session; TkForumDaoCore keeps one such session for the whole process.
     */
    @Override
    public TkForumDaoSession newSession() {
        return new TkForumDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public TkForumDaoSession newSession(IdentityScopeType type) {
        return new TkForumDaoSession(db, type, daoConfigMap);
    }
    
}
