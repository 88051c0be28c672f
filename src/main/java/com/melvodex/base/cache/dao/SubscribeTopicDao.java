/*
 * Maps SubscribeTopic entities to rows of the SUBSCRIBE_TOPIC SQLite table for greenDAO, and adds
 * lookups by forum and topic on top of that mapping. Four places describe the same nine columns
 * and must change together: the Properties ordinals, the column order in createTable, the
 * bindValues parameter indexes (ordinal plus one) and the cursor offsets in both readEntity
 * methods. Writes go through bindValues and reads through readEntity, and updateKeyAfterInsert
 * hands the generated row id back to the entity. delTopic marks rows by setting IS_UNSUBSCRIBED
 * rather than deleting them. getTopic and searchTopic then skip those rows, while
 * checkIfEverUnsubscribed still finds them.
 */
package com.melvodex.base.cache.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.applovin.impl.mediation.StringHelpers;
import com.melvodex.base.cache.dao.entity.SubscribeTopic;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

import app.util.StringUtils;

/** 
 * DAO for table "SUBSCRIBE_TOPIC".
*/
public class SubscribeTopicDao extends AbstractDao<SubscribeTopic, Long> {

    /**
     * clear uses this name to build its DELETE statement.
     */
    public static final String TABLENAME = "SUBSCRIBE_TOPIC";

    /**
     * Properties of entity SubscribeTopic.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key property. Because _id is an INTEGER PRIMARY KEY, SQLite assigns it
         * when it is left unbound on insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TopicId = new Property(1, String.class, "topicId", false, "TOPIC_ID");
        public final static Property MelvodexForumId = new Property(2, String.class, "melvodexForumId", false, "MELVODEX_FORUM_ID");
        public final static Property SytariaId = new Property(3, String.class, "sytariaId", false, "SYTARIA_ID");
        public final static Property SytariaName = new Property(4, String.class, "sytariaName", false, "SYTARIA_NAME");
        /**
         * The four Boolean properties are stored as INTEGER 1 or 0, or as NULL when the entity
         * field is null.
         */
        public final static Property MuteStatus = new Property(5, Boolean.class, "muteStatus", false, "MUTE_STATUS");
        public final static Property OnceUnfollow = new Property(6, Boolean.class, "onceUnfollow", false, "ONCE_UNFOLLOW");
        public final static Property IsUnsubscribed = new Property(7, Boolean.class, "isUnsubscribed", false, "IS_UNSUBSCRIBED");
        public final static Property HideBell = new Property(8, Boolean.class, "hideBell", false, "HIDE_BELL");
    }


    public SubscribeTopicDao(DaoConfig config) {
        super(config);
    }
    
    public SubscribeTopicDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same prefix is reused for the unique index below, so with ifNotExists true both
        // statements tolerate an existing table and index.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals, because readEntity reads by
        // position. TOPIC_ID and MELVODEX_FORUM_ID are NOT NULL and together carry a unique index,
        // so each forum holds at most one row per topic.
        db.execSQL("CREATE TABLE " + constraint + "\"SUBSCRIBE_TOPIC\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TOPIC_ID\" TEXT NOT NULL ," + // 1: topicId
                "\"MELVODEX_FORUM_ID\" TEXT NOT NULL ," + // 2: melvodexForumId
                "\"SYTARIA_ID\" TEXT," + // 3: sytariaId
                "\"SYTARIA_NAME\" TEXT," + // 4: sytariaName
                "\"MUTE_STATUS\" INTEGER," + // 5: muteStatus
                "\"ONCE_UNFOLLOW\" INTEGER," + // 6: onceUnfollow
                "\"IS_UNSUBSCRIBED\" INTEGER," + // 7: isUnsubscribed
                "\"HIDE_BELL\" INTEGER);"); // 8: hideBell
        // Add Indexes
        StringHelpers.appendAndExecute(new StringBuilder("CREATE UNIQUE INDEX "), constraint, "IDX_SUBSCRIBE_TOPIC_ID_MELVODEX_FORUM_ID ON SUBSCRIBE_TOPIC" +
                " (\"TOPIC_ID\",\"MELVODEX_FORUM_ID\");", db);
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does not fail.
        StringHelpers.appendAndExecute(new StringBuilder("DROP TABLE "), ifExists ? "IF EXISTS " : "", "\"SUBSCRIBE_TOPIC\"", db);
    }

    /**
     * @inheritdoc
     */
    @Override
    public void bindValues(SQLiteStatement stmt, SubscribeTopic entity) {
        // The same compiled statement may be reused for several entities. Clearing first resets
        // every parameter to NULL, so each null field skipped below is stored as NULL rather than
        // keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so an insert lets SQLite pick the rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // topicId and melvodexForumId are bound without a null check. Android's bindString rejects
        // null, which matches the NOT NULL columns, so both must be set before saving.
        stmt.bindString(2, entity.getTopicId());
        stmt.bindString(3, entity.getMelvodexForumId());
 
        String sytariaId = entity.getSytariaId();
        if (sytariaId != null) {
            stmt.bindString(4, sytariaId);
        }
 
        String sytariaName = entity.getSytariaName();
        if (sytariaName != null) {
            stmt.bindString(5, sytariaName);
        }
 
        Boolean muteStatus = entity.getMuteStatus();
        if (muteStatus != null) {
            // true is stored as 1 and false as 0. readEntity turns any non-zero value back into
            // true.
            stmt.bindLong(6, muteStatus ? 1L: 0L);
        }
 
        Boolean onceUnfollow = entity.getOnceUnfollow();
        if (onceUnfollow != null) {
            stmt.bindLong(7, onceUnfollow ? 1L: 0L);
        }
 
        Boolean isUnsubscribed = entity.getIsUnsubscribed();
        if (isUnsubscribed != null) {
            stmt.bindLong(8, isUnsubscribed ? 1L: 0L);
        }
 
        Boolean hideBell = entity.getHideBell();
        if (hideBell != null) {
            stmt.bindLong(9, hideBell ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long getKey(SubscribeTopic entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor. It is non-zero when the
        // row comes from a query that also selects other tables' columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public SubscribeTopic readEntity(Cursor cursor, int offset) {
        // Builds a new entity from nine consecutive columns starting at offset. The two NOT NULL
        // text columns are read directly, and every other column goes through isNull so that SQL
        // NULL becomes a Java null instead of 0 or false.
        SubscribeTopic entity = new SubscribeTopic(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // topicId
            cursor.getString(offset + 2), // melvodexForumId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // sytariaId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // sytariaName
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // muteStatus
            cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0, // onceUnfollow
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // isUnsubscribed
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0 // hideBell
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, SubscribeTopic entity, int offset) {
        // Fills an existing instance in place using the same column mapping as the constructor
        // version above, so the two must be kept identical.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTopicId(cursor.getString(offset + 1));
        entity.setMelvodexForumId(cursor.getString(offset + 2));
        entity.setSytariaId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSytariaName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMuteStatus(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setOnceUnfollow(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        entity.setIsUnsubscribed(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setHideBell(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
     }
    
    /** @inheritdoc */
    @Override
    public Long updateKeyAfterInsert(SubscribeTopic entity, long rowId) {
        // Copies the rowid SQLite assigned into the entity, so a later insertOrReplace of the same
        // object overwrites this row instead of adding a new one.
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     Clear all items.
     */
    public static void clear(SQLiteDatabase db) {
        // Removes every row but keeps the table and its unique index. It is static, so it runs on
        // a raw database without a DAO instance.
        db.execSQL("DELETE FROM '" + TABLENAME + "'");
    }
    
    /**
     Check if the saved topic was ever unsubscribed.
     */
    public boolean checkIfEverUnsubscribed(String tkid, String tid){
        // Unlike getTopic, this query has no IS_UNSUBSCRIBED filter, so rows already marked
        // unsubscribed are found too. The unique index keeps the list to at most one row, and when
        // no row exists the result is false.
        QueryBuilder<SubscribeTopic> qb = queryBuilder();
        qb.where(
                Properties.MelvodexForumId.eq(tkid),
                Properties.TopicId.eq(tid));
        List<SubscribeTopic> savedTopics = qb.list();
        if(savedTopics != null && savedTopics.size() != 0){
            return savedTopics.get(0).getIsUnsubscribed();
        }else {
            return false;
        }
    }
    
    /**
     Mark topic items as unsubscribed; all topics of the forum when tid is null.
     */
    public void delTopic(String tkid, String tid){
        QueryBuilder<SubscribeTopic> qb = queryBuilder();
        // Only a null tid selects every topic of the forum. An empty string goes to the other
        // branch and matches only rows whose TOPIC_ID is empty.
        if(tid == null){
            qb.where(Properties.MelvodexForumId.eq(tkid));
            List<SubscribeTopic> savedTopics = qb.list();
            for(SubscribeTopic subTop : savedTopics){
                subTop.setIsUnsubscribed(true);
            }
            // Writes all flagged rows back in one transaction. Each entity carries its _id, so
            // insertOrReplace overwrites the existing rows, and an empty list writes nothing.
            insertOrReplaceInTx(savedTopics);
        }else {
            qb.where(
                    Properties.MelvodexForumId.eq(tkid),
                    Properties.TopicId.eq(tid));
            // unique() returns null when nothing matches. The unique index on the two columns
            // keeps this query from finding more than one row.
            SubscribeTopic savedTopic = qb.build().unique();
            if(savedTopic != null){
                savedTopic.setIsUnsubscribed(true);
                insertOrReplaceInTx(savedTopic);
            }
        }
    }
    
    /**
     Search topic.
     */
    public SubscribeTopic getTopic(String tkid, String tid){
        QueryBuilder<SubscribeTopic> qb = queryBuilder();
        // Only active rows match, because IS_UNSUBSCRIBED must equal false (0). Rows marked by
        // delTopic are excluded, and so are rows whose flag is NULL, since NULL = 0 is not true in
        // SQL.
        qb.where(
                Properties.MelvodexForumId.eq(tkid),
                Properties.TopicId.eq(tid),
                Properties.IsUnsubscribed.eq(false));
        return qb.unique();
    }
    
    /**
     Search topics.
     */
    public List<SubscribeTopic> searchTopic(String tkid, String tid){
        QueryBuilder<SubscribeTopic> qb = queryBuilder();
        // When StringUtils.isEmpty reports tid empty, the topic condition is dropped and every
        // active topic of the forum is returned. Otherwise the list holds at most one row, because
        // of the unique index.
        if(StringUtils.isEmpty(tid)){
            qb.where(
                    Properties.MelvodexForumId.eq(tkid),
                    Properties.IsUnsubscribed.eq(false));
        }else {
            qb.where(
                    Properties.MelvodexForumId.eq(tkid),
                    Properties.TopicId.eq(tid),
                    Properties.IsUnsubscribed.eq(false));
        }
        return qb.list();
    }

}
