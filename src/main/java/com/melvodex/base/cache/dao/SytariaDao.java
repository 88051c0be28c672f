/*
 * Stores and queries Sytaria entities in an SQLite table through greenDAO. The static methods
 * create, clear, drop and extend the table, and the instance methods convert between entity
 * objects and rows. The base DAO calls bindValues to fill insert and update statements, readEntity
 * and readKey to turn cursor rows back into objects, and updateKeyAfterInsert to hand back the
 * generated row id. Most query methods build QueryBuilder conditions over the Properties
 * constants. They mostly filter by forum id together with the stored subscription, sub-only,
 * category, link or forum-data flags, and sort by name. Single-row lookups depend on the unique
 * index over sytaria id and forum id that createTable adds.
 */
package com.melvodex.base.cache.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import androidx.room.m_2;

import com.melvodex.base.cache.dao.entity.Sytaria;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps Sytaria entities to the SYTARIA table. Each column's position must agree in four places:
 * the Properties ordinals, the CREATE TABLE column order, the 1-based bind indexes in bindValues
 * and the 0-based cursor offsets in readEntity.
 */
public class SytariaDao extends AbstractDao<Sytaria, Long> {

    public static final String TABLENAME = "SYTARIA";

    public SytariaDao(DaoConfig config) {
        super(config);
    }

    public SytariaDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public boolean isEntityUpdateable() {
        return true;
    }
    /**
     * Removes every row whose forum id equals fid in one DELETE statement. Because
     * executeDeleteWithoutDetachingEntities is used, Sytaria objects already loaded for those rows
     * are not detached from the session's identity scope.
     */
    public void deleteDataWithFid(String fid){
        QueryBuilder qb = queryBuilder();
        qb.where(Properties.MelvodexForumId.eq(fid)).buildDelete().executeDeleteWithoutDetachingEntities();
    }



    /**
     * Properties of entity Sytaria.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The Property arguments are the ordinal, the Java type, the entity field name, whether it
         * is the primary key, and the column name. Id is the only key, and it is stored in the _id
         * column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SytariaId = new Property(1, String.class, "sytariaId", false, "SYTARIA_ID");
        public final static Property MelvodexForumId = new Property(2, String.class, "melvodexForumId", false, "MELVODEX_FORUM_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Description = new Property(4, String.class, "description", false, "DESCRIPTION");
        public final static Property LogoUrl = new Property(5, String.class, "logoUrl", false, "LOGO_URL");
        public final static Property Url = new Property(6, String.class, "url", false, "URL");
        public final static Property ParentForumId = new Property(7, String.class, "parentForumId", false, "PARENT_FORUM_ID");
        public final static Property ParentForumName = new Property(8, String.class, "parentForumName", false, "PARENT_FORUM_NAME");
        public final static Property ImageUrl = new Property(9, String.class, "imageUrl", false, "IMAGE_URL");
        /**
         * The Boolean properties from here on are stored in INTEGER columns as 1 or 0, or as NULL
         * when unset. A query with eq(true) or eq(false) therefore never matches a row whose flag
         * is NULL.
         */
        public final static Property IsSubscribe = new Property(10, Boolean.class, "isSubscribe", false, "IS_SUBSCRIBE");
        public final static Property CanSubscribe = new Property(11, Boolean.class, "canSubscribe", false, "CAN_SUBSCRIBE");
        public final static Property IsSubOnly = new Property(12, Boolean.class, "isSubOnly", false, "IS_SUB_ONLY");
        public final static Property IsLink = new Property(13, Boolean.class, "isLink", false, "IS_LINK");
        public final static Property IsProtected = new Property(14, Boolean.class, "isProtected", false, "IS_PROTECTED");
        public final static Property HasNotificationMode = new Property(15, Boolean.class, "hasNotificationMode", false, "HAS_NOTIFICATION_MODE");
        public final static Property IsCategory = new Property(16, Boolean.class, "isCategory", false, "IS_CATEGORY");
        public final static Property HasChild = new Property(17, Boolean.class, "hasChild", false, "HAS_CHILD");
        public final static Property Level = new Property(18, Integer.class, "level", false, "LEVEL");
        public final static Property NotificationMode = new Property(19, Integer.class, "notificationMode", false, "NOTIFICATION_MODE");
        public final static Property CategoryForumId = new Property(20, String.class, "categoryForumId", false, "CATEGORY_FORUM_ID");
        public final static Property MelvodexForumLogo = new Property(21, String.class, "melvodexForumLogo", false, "MELVODEX_FORUM_LOGO");
        public final static Property MuteStatus = new Property(22, Boolean.class, "muteStatus", false, "MUTE_STATUS");
        public final static Property ImagesJSONArrayString = new Property(23, String.class, "imagesJSONArrayString", false, "IMAGES_JSONARRAY_STRING");
        public final static Property IsForumData = new Property(24, Boolean.class, "isForumData", false, "IS_FORUMDATA");
        public final static Property CanCreatePoll = new Property(25, Boolean.class, "canCreatePoll", false, "CAN_CREATE_POLL");

    }


    /** Deletes all rows of the underlying database table. */
    public static void clear(SQLiteDatabase db) {
        // The method is static and works on the raw database, so it removes rows without touching
        // any DAO instance or its cached entities.
        db.execSQL("DELETE FROM 'SYTARIA'");
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix is reused for the CREATE UNIQUE INDEX below. Calling again with
        // ifNotExists true skips both the table and the index instead of failing on either.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Each column's position in this statement is the Property ordinal, and the 0-based cursor
        // offset used by readEntity. _id is declared INTEGER PRIMARY KEY, so it aliases SQLite's
        // rowid and is filled automatically when it is left unbound on insert.
        db.execSQL("CREATE TABLE " + constraint + "\"SYTARIA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SYTARIA_ID\" TEXT NOT NULL ," + // 1: sytariaId
                "\"MELVODEX_FORUM_ID\" TEXT," + // 2: melvodexForumId
                "\"NAME\" TEXT," + // 3: name
                "\"DESCRIPTION\" TEXT," + // 4: description
                "\"LOGO_URL\" TEXT," + // 5: logoUrl
                "\"URL\" TEXT," + // 6: url
                "\"PARENT_FORUM_ID\" TEXT," + // 7: parentForumId
                "\"PARENT_FORUM_NAME\" TEXT," + // 8: parentForumName
                "\"IMAGE_URL\" TEXT," + // 9: imageUrl
                "\"IS_SUBSCRIBE\" INTEGER," + // 10: isSubscribe
                "\"CAN_SUBSCRIBE\" INTEGER," + // 11: canSubscribe
                "\"IS_SUB_ONLY\" INTEGER," + // 12: isSubOnly
                "\"IS_LINK\" INTEGER," + // 13: isLink
                "\"IS_PROTECTED\" INTEGER," + // 14: isProtected
                "\"HAS_NOTIFICATION_MODE\" INTEGER," + // 15: hasNotificationMode
                "\"IS_CATEGORY\" INTEGER," + // 16: isCategory
                "\"HAS_CHILD\" INTEGER," + // 17: hasChild
                "\"LEVEL\" INTEGER," + // 18: level
                "\"NOTIFICATION_MODE\" INTEGER," + // 19: notificationMode
                "\"CATEGORY_FORUM_ID\" TEXT," + // 20: categoryForumId
                "\"MELVODEX_FORUM_LOGO\" TEXT," + // 21: melvodexForumLogo
                "\"MUTE_STATUS\" INTEGER," + // 22: muteStatus
                "\"IMAGES_JSONARRAY_STRING\" TEXT," + // 23: imagesJSONArrayString
                "\"IS_FORUMDATA\" INTEGER," + // 24: isForumData
                "\"CAN_CREATE_POLL\" INTEGER);"); // 25: canCreatePoll
        // At most one row may exist per (sytaria id, forum id) pair, which is what lets
        // fetchSytaria and fetchParent call unique(). SQLite treats NULLs as distinct in a unique
        // index, so rows whose MELVODEX_FORUM_ID is null are not limited by it.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_SYTARIA_SYTARIA_ID_MELVODEX_FORUM_ID ON SYTARIA"
                + " (\"SYTARIA_ID\",\"MELVODEX_FORUM_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // In SQLite, dropping the table also drops the unique index that createTable built on it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SYTARIA\"";
        db.execSQL(sql);
    }

    /** Upgrade the database table from ver 19 to ver 20*/
    public static void upgradeTableFrom19To20(SQLiteDatabase db) {
        // ADD COLUMN appends the column at the end of the table. That keeps its position at 23,
        // matching its Property ordinal. Rows that already exist get NULL here, which readEntity
        // maps to a null string.
        db.execSQL("ALTER TABLE 'SYTARIA' ADD COLUMN 'IMAGES_JSONARRAY_STRING' TEXT");
    }
    /** Upgrade the database table from ver 23/24 to ver 25*/
    public static void upgradeTableFrom2324To25(SQLiteDatabase db) {
        // Appended as the 25th column (offset 24). Older rows hold NULL, so they read back with a
        // null forum-data flag and are left out of fetForumData.
        db.execSQL("ALTER TABLE 'SYTARIA' ADD COLUMN 'IS_FORUMDATA' INTEGER");
    }

    /** Upgrade the database table from ver 27 to ver 28*/
    public static void upgradeTableFrom27To28(SQLiteDatabase db) {
        // Appended last at offset 25. Existing rows read back with a null canCreatePoll.
        db.execSQL("ALTER TABLE 'SYTARIA' ADD COLUMN 'CAN_CREATE_POLL' INTEGER");
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, Sytaria entity) {
        // The statement is reused across entities, and a null field below is simply left unbound.
        // Clearing first makes each unbound slot insert NULL instead of the value bound for the
        // previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves slot 1 unbound, so SQLite generates the _id on insert.
            // updateKeyAfterInsert then copies that value back into the entity.
            stmt.bindLong(1, id);
        }
        // This is bound without a null check because the column is NOT NULL. The entity must
        // therefore carry a sytaria id, since Android's bindString rejects null.
        stmt.bindString(2, entity.getSytariaId());
 
        String melvodexForumId = entity.getMelvodexForumId();
        if (melvodexForumId != null) {
            stmt.bindString(3, melvodexForumId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
 
        String logoUrl = entity.getLogoUrl();
        if (logoUrl != null) {
            stmt.bindString(6, logoUrl);
        }
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(7, url);
        }
 
        String parentForumId = entity.getParentForumId();
        if (parentForumId != null) {
            stmt.bindString(8, parentForumId);
        }
 
        String parentForumName = entity.getParentForumName();
        if (parentForumName != null) {
            stmt.bindString(9, parentForumName);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(10, imageUrl);
        }
 
        Boolean isSubscribe = entity.isSubscribe();
        if (isSubscribe != null) {
            // Booleans become 1 for true and 0 for false. readEntity reverses this by testing for
            // a non-zero value.
            stmt.bindLong(11, isSubscribe ? 1L: 0L);
        }
 
        Boolean canSubscribe = entity.canSubscribe();
        if (canSubscribe != null) {
            stmt.bindLong(12, canSubscribe ? 1L: 0L);
        }
 
        Boolean isSubOnly = entity.isSubOnly();
        if (isSubOnly != null) {
            stmt.bindLong(13, isSubOnly ? 1L: 0L);
        }
 
        Boolean isLink = entity.isLink();
        if (isLink != null) {
            stmt.bindLong(14, isLink ? 1L: 0L);
        }
 
        Boolean isProtected = entity.isProtected();
        if (isProtected != null) {
            stmt.bindLong(15, isProtected ? 1L: 0L);
        }
 
        Boolean hasNotificationMode = entity.getHasNotificationMode();
        if (hasNotificationMode != null) {
            stmt.bindLong(16, hasNotificationMode ? 1L: 0L);
        }
 
        Boolean isCategory = entity.isCategory();
        if (isCategory != null) {
            stmt.bindLong(17, isCategory ? 1L: 0L);
        }
 
        Boolean hasChild = entity.hasChild();
        if (hasChild != null) {
            stmt.bindLong(18, hasChild ? 1L: 0L);
        }
 
        Integer level = entity.getLevel();
        if (level != null) {
            // The Integer is widened to long for binding. For example, a level of 2 is stored as
            // the INTEGER 2.
            stmt.bindLong(19, level);
        }
 
        Integer notificationMode = entity.getNotificationMode();
        if (notificationMode != null) {
            stmt.bindLong(20, notificationMode);
        }
 
        String categoryForumId = entity.getCategoryForumId();
        if (categoryForumId != null) {
            stmt.bindString(21, categoryForumId);
        }
 
        String melvodexForumLogo = entity.getMelvodexForumLogo();
        if (melvodexForumLogo != null) {
            stmt.bindString(22, melvodexForumLogo);
        }
 
        Boolean muteStatus = entity.isMuteStatus();
        if (muteStatus != null) {
            stmt.bindLong(23, muteStatus ? 1L: 0L);
        }
 
        String imagesJSONArrayString = entity.getImagesJSONArrayString();
        if (imagesJSONArrayString != null) {
            stmt.bindString(24, imagesJSONArrayString);
        }
 
        Boolean isForumData = entity.getForumData();
        if (isForumData != null) {
            stmt.bindLong(25, isForumData ? 1L: 0L);
        }
 
        Boolean canCreatePoll = entity.getCanCreatePoll();
        if (canCreatePoll != null) {
            stmt.bindLong(26, canCreatePoll ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset 0 is the _id column. A NULL there yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Sytaria readEntity(Cursor cursor, int offset) {
        // Every column except sytariaId is null-checked, which mirrors the NOT NULL rule in
        // createTable. Boolean columns come back true for any non-zero value, so a stored 2 would
        // also read as true.
        Sytaria entity = new Sytaria( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // sytariaId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // melvodexForumId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // description
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // logoUrl
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // url
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // parentForumId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // parentForumName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // imageUrl
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0, // isSubscribe
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // canSubscribe
            cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0, // isSubOnly
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // isLink
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // isProtected
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // hasNotificationMode
            cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0, // isCategory
            cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // hasChild
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // level
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // notificationMode
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // categoryForumId
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // melvodexForumLogo
            cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0, // muteStatus
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // imagesJSONArrayString
            cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0, // isForumData
            cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0 // canCreatePoll
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Sytaria entity, int offset) {
        // Refreshes an existing entity in place from the same column layout as the
        // constructor-based readEntity. Every setter is called, so fields whose column is NULL are
        // overwritten with null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSytariaId(cursor.getString(offset + 1));
        entity.setMelvodexForumId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLogoUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUrl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setParentForumId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setParentForumName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setImageUrl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSubscribe(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setCanSubscribe(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setIsSubOnly(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setIsLink(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setIsProtected(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setHasNotificationMode(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setIsCategory(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setHasChild(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setLevel(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setNotificationMode(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setCategoryForumId(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setMelvodexForumLogo(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setMuteStatus(cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0);
        entity.setImagesJSONArrayString(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setForumData(cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0);
        entity.setCanCreatePoll(cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0);
     }
    
    /** @inheritdoc */
    @Override
    public Long updateKeyAfterInsert(Sytaria entity, long rowId) {
        // Because _id aliases the rowid, the rowid from the insert is the primary key. Storing it
        // means a later update or delete of this same object targets the new row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Sytaria entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

   /**
    * The int forum id is turned into its decimal text, for example 42 becomes "42". It then goes
    * through the String overload, so it matches rows whose MELVODEX_FORUM_ID holds that text.
    */
   public Sytaria fetchSytaria(int fid, String sytariaId) {
       return fetchSytaria(String.valueOf(fid),sytariaId);
   }

    public Sytaria fetchSytaria(String fid, String sytariaId) {
        // Either argument being null returns null before any query is built, so no query ever
        // compares against a null value here.
        if(fid == null || sytariaId == null)
            return null;
        QueryBuilder qb = queryBuilder();
        // unique() gives null when nothing matches. It relies on the unique index over sytaria id
        // and forum id, which prevents two rows from matching at once.
        Object match = qb.where(Properties.MelvodexForumId.eq(fid), Properties.SytariaId.eq(sytariaId)).build().unique();
        return (match == null)? null : (Sytaria)match;
    }

    public ArrayList<Sytaria> fetchSubscribeSubforums(String fid) {
        // Returns the subscribed rows of one forum in no particular order. Rows whose subscription
        // flag is NULL are excluded.
        return (ArrayList<Sytaria>) queryBuilder().where(Properties.MelvodexForumId.eq(fid),
                Properties.IsSubscribe.eq(true)).build().list();
    }

    public ArrayList<Sytaria> fetchDataWithOrderAsc(int fid) {
        return fetchDataWithOrderAsc(String.valueOf(fid));
    }
    /**
     * Returns all rows of one forum sorted by name. The int overload above converts the id to text
     * first, so 7 queries for "7".
     */
    public ArrayList<Sytaria> fetchDataWithOrderAsc(String fid) {
        return (ArrayList<Sytaria>) queryBuilder().where(Properties.MelvodexForumId.eq(fid)).
                orderAsc(Properties.Name).list();
    }
    public List<Sytaria> fetchCategoryDataOrderAscByName(String fid,int level) {
        // The level argument is passed to limit(), so it caps the number of category rows
        // returned; for example, 3 gives at most three. No ordering is requested, so the rows come
        // in whatever order SQLite returns them.
        return queryBuilder()
                .where(Properties.MelvodexForumId.eq(fid),Properties.IsCategory.eq(true))
                .limit(level).list();
    }


    public ArrayList<Sytaria> fetchDataWithKeyword(String fid,String keyword) {
        // The keyword is wrapped in % on both sides, so it matches anywhere in the name. For
        // example, "art" matches both "Smart Art" and "Artists", since SQLite's LIKE ignores ASCII
        // case by default. A % or _ inside the keyword also acts as a wildcard.
        return (ArrayList<Sytaria>) queryBuilder()
                .where(Properties.MelvodexForumId.eq(fid),
                        Properties.Name.like("%"+keyword+"%")).orderAsc(Properties.Name).list();
    }


    public ArrayList<Sytaria> fetchSubscribedAndNotSubonlyDataExceptGlobalSytaria(String fid) {
        //isSubscribe eq true and tapatalkforumid not eq fid
        return (ArrayList<Sytaria>) queryBuilder()
                .where(Properties.IsSubscribe.eq(true),Properties.MelvodexForumId.notEq(fid),
                        Properties.IsSubOnly.eq(false)).orderAsc(Properties.Name).list();
    }

    public ArrayList<Sytaria> fetchSubscribedAndNotSubonlyData() {
        //isSubscribe eq true
        return (ArrayList<Sytaria>) queryBuilder()
                .where(Properties.IsSubscribe.eq(true),
                        Properties.IsSubOnly.eq(false)).orderAsc(Properties.Name).list();
    }

    public ArrayList<Sytaria> fetchUnSubscribedAndNotSubonlyData() {
        //isSubscribe eq false
        return (ArrayList<Sytaria>) queryBuilder()
                .where(Properties.IsSubscribe.eq(false),
                        Properties.IsSubOnly.eq(false)).orderAsc(Properties.Name).list();
    }

    public ArrayList<Sytaria> fetchSubscribedAndNotSubonlyData(String fid) {
        //isSubscribe eq true
        return (ArrayList<Sytaria>) queryBuilder()
                .where(Properties.MelvodexForumId.eq(fid),Properties.IsSubscribe.eq(true),
                        Properties.IsSubOnly.eq(false)).orderAsc(Properties.Name).list();
    }

    public ArrayList<Sytaria> fetchUnSubscribedAndNotSubonlyData(String fid) {
        //isSubscribe eq false
        return (ArrayList<Sytaria>) queryBuilder()
                .where(Properties.IsSubscribe.eq(false),
                        Properties.IsSubOnly.eq(false),Properties.MelvodexForumId.eq(fid)).orderAsc(Properties.Name).list();
    }

    public ArrayList<Sytaria> fetchDataWithKeywordNotSubonly(String keyword) {
        // Searches every forum for a substring of the name. The rows are sorted by name.
        return (ArrayList<Sytaria>) queryBuilder()
                .where(Properties.IsSubOnly.eq(false),
                        Properties.Name.like("%"+keyword+"%")).orderAsc(Properties.Name).list();
    }

    public ArrayList<Sytaria> fetchDataWithKeywordNotSubonlyIsFollow(String keyword) {
        // Adds the subscription flag to the keyword search, so only rows stored with IsSubscribe 1
        // are returned.
        return (ArrayList<Sytaria>) queryBuilder()
                .where(Properties.IsSubOnly.eq(false), Properties.IsSubscribe.eq(true),
                        Properties.Name.like("%"+keyword+"%")).orderAsc(Properties.Name).list();
    }

    public ArrayList<Sytaria> fetchDataWithKeywordNotSubonlyIsFollow(String keyword, String fid) {
        // This overload takes the keyword first and the forum id second, which is the reverse of
        // fetchDataWithKeywordNotSubonly(String, String) below.
        return (ArrayList<Sytaria>) queryBuilder()
                .where(Properties.MelvodexForumId.eq(fid), Properties.IsSubOnly.eq(false), Properties.IsSubscribe.eq(true),
                        Properties.Name.like("%"+keyword+"%")).orderAsc(Properties.Name).list();
    }

    public ArrayList<Sytaria> fetchDataWithKeywordNotSubonlyNotFollow(String melvodexForumId, String keyword) {
        // The unsubscribed counterpart of the method above. Here the forum id is the first
        // argument.
        return (ArrayList<Sytaria>) queryBuilder()
                .where(Properties.MelvodexForumId.eq(melvodexForumId), Properties.IsSubOnly.eq(false), Properties.IsSubscribe.eq(false),
                        Properties.Name.like("%"+keyword+"%")).orderAsc(Properties.Name).list();
    }
    public ArrayList<Sytaria> fetchDataWithKeywordNotSubonly(String fid,String keyword) {
        // Same as the single-argument version but limited to one forum.
        return (ArrayList<Sytaria>) queryBuilder()
                .where(Properties.MelvodexForumId.eq(fid),Properties.IsSubOnly.eq(false),
                        Properties.Name.like("%"+keyword+"%")).orderAsc(Properties.Name).list();
    }

    public ArrayList<Sytaria> fetchDataStartWithKeywordNotSubonly(String keyword) {
        // Only a trailing % is added, so this is a prefix match. For example, "art" matches
        // "Artists" but not "Smart Art".
        return (ArrayList<Sytaria>) queryBuilder()
                .where(Properties.IsSubOnly.eq(false),
                        Properties.Name.like(keyword+"%")).orderAsc(Properties.Name).list();
    }

    public List<Sytaria> getSubscribeSubforumsOrderbyAsc(int fid) {
        // Passes the int fid straight to eq() instead of converting it with String.valueOf as the
        // other int overloads do.
        return  queryBuilder()
                .where(Properties.MelvodexForumId.eq(fid),Properties.IsSubscribe.eq(true))
                .orderAsc(Properties.Name).list();
    }
    public List<Sytaria> getSubscribeSubforums(int fid) {
        // The same filter as getSubscribeSubforumsOrderbyAsc, but with no sort order.
        return  queryBuilder()
                .where(Properties.MelvodexForumId.eq(fid),Properties.IsSubscribe.eq(true))
                .build().list();
    }
    public List<Sytaria> getNonSubonlySubscribeSubforumsOrderByNameAsc(int fid) {
        // IsSubOnly.eq(0) selects the same stored value as the eq(false) used elsewhere, since
        // both compare against 0.
        return  queryBuilder()
                .where(Properties.MelvodexForumId.eq(fid),Properties.IsSubscribe.eq(true),Properties.IsSubOnly.eq(0))
                .orderAsc(Properties.Name).list();
    }


    public ArrayList<Sytaria> fetchNotSubOnlyAndNotLinkDataSytariaListWithKeyword(String fid,String keyword) {
        // Url.eq("") keeps only rows whose URL is stored as an empty string. Rows with a NULL URL
        // do not satisfy the equality and are left out.
        return (ArrayList<Sytaria>) queryBuilder().where(Properties.MelvodexForumId.eq(fid), Properties.IsSubOnly.eq(false),
                Properties.Url.eq(""),
                Properties.Name.like("%"+keyword+"%")).orderAsc(Properties.Name).list();
    }

    public ArrayList<Sytaria> fetchCategoryData(String fid) {
        // Returns the category rows of one forum in no particular order.
        return  (ArrayList<Sytaria>) queryBuilder()
                .where(Properties.MelvodexForumId.eq(fid),Properties.IsCategory.eq(true)).build().list();
    }

    public ArrayList<Sytaria> fetchCategoryAndNotLinkData(String fid) {
        // Adds the empty-URL condition to the category filter and sorts the result by name.
        return (ArrayList<Sytaria>) queryBuilder()
                .where(Properties.MelvodexForumId.eq(fid),Properties.IsCategory.eq(true),Properties.Url.eq(""))
                .orderAsc(Properties.Name).list();
    }

    public ArrayList<Sytaria> fetchNotSubonlyAndNotLinkData(String fid) {
        // Returns the non-sub-only rows of one forum whose URL is an empty string, sorted by name.
        return (ArrayList<Sytaria>) queryBuilder()
                .where(Properties.MelvodexForumId.eq(fid),Properties.IsSubOnly.eq(false),Properties.Url.eq(""))
                .orderAsc(Properties.Name).list();
    }

    /**
     * Only rows with IS_FORUMDATA stored as 1 are returned. Rows saved before that column existed
     * hold NULL and never appear.
     */
    public ArrayList<Sytaria> fetForumData(int fid) {
        return (ArrayList<Sytaria>) queryBuilder()
                .where(Properties.MelvodexForumId.eq(fid),Properties.IsForumData.eq(true))
                .orderAsc(Properties.Name).list();
    }

    /**
     * Returns the direct children of a sytaria, matched on parent id within the same forum, in no
     * particular order.
     */
    public ArrayList<Sytaria> fetchChildData(String fid,String parentForumId) {
        return  (ArrayList<Sytaria>) queryBuilder()
                .where(Properties.MelvodexForumId.eq(fid), Properties.ParentForumId.eq(parentForumId))
                .build().list();
    }

    /**
     * Builds the path from the category down to the sytaria. It takes every row in the same
     * category whose level is at or above this one's depth (level less than or equal), ordered
     * shallow to deep. An unknown sytaria gives null, not an empty list.
     */
    public ArrayList<Sytaria> fetchPathData(String fid,String sytariaId) {
        // This goes through fetchSytaria, so a null fid or sytariaId also yields null.
        Sytaria sytaria = fetchSytaria(fid, sytariaId);
        if(sytaria == null) return null;
        // For example, a sytaria at level 2 brings back the rows of its category at levels 0, 1
        // and 2, sorted in that order. The sytaria itself is included.
        return (ArrayList<Sytaria>) queryBuilder().where(Properties.MelvodexForumId.eq(fid),
                Properties.CategoryForumId.eq(sytaria.getCategoryForumId()),
                Properties.Level.le(sytaria.getLevel())).orderAsc(Properties.Level).list();
    }

    /**
     * unique() depends on the (sytaria id, forum id) index to allow at most one parent. No match
     * gives null.
     */
    public Sytaria fetchParent(String fid,String parentForumId) {
        // The child's parentForumId is matched against another row's SYTARIA_ID, not its
        // PARENT_FORUM_ID. This finds the row one step up.
        return queryBuilder()
                .where(Properties.MelvodexForumId.eq(fid), Properties.SytariaId.eq(parentForumId))
                .unique();
    }

    public Sytaria fetchDataWithSytariaName(int fid, String sytariaName) {
        // Names are not covered by the unique index, so several rows can match. list() is used
        // here instead of unique().
        List<Sytaria> list = queryBuilder()
                .where(Properties.MelvodexForumId.eq(fid), Properties.Name.eq(sytariaName))
                .build().list();
        // When several rows share the name, only the first one SQLite returns is kept. With no
        // explicit order, which row comes first is not defined.
        return m_2.G(list) ? null : list.get(0);
    }

    public long getLevelZeroOneCount(String fid) {
        // where and whereOr are ANDed, giving forum = fid AND (level = 0 OR level = 1). For
        // example, rows at levels 0, 1, 1 and 2 give a count of 3. buildCount returns only the
        // number, without loading the entities.
        return queryBuilder().where(Properties.MelvodexForumId.eq(fid))
                .whereOr(Properties.Level.eq(0),Properties.Level.eq(1))
                .buildCount().count();
    }
}
