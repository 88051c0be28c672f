/*
 * Maps TkForumAd entities to the TK_FORUM_AD SQLite table for greenDAO, and adds deletes that
 * remove stored ads by their PLACE value. Four places describe the same twelve columns and must
 * change together: the Properties ordinals, the createTable column order, the bindValues parameter
 * indexes (ordinal plus one) and the readEntity cursor offsets. Every column except _id is
 * nullable, so each field is bound only when set and read back through an isNull check.
 * upgradeTKForumADFrom39To40 adds the last two columns to a table built without them. The delete
 * methods catch and drop any exception, so a failed delete leaves the rows in place without
 * telling the caller.
 */
package com.melvodex.base.cache.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.applovin.impl.mediation.StringHelpers;
import com.melvodex.base.cache.dao.entity.TkForumAd;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

/** 
 * DAO for table "TK_FORUM_AD".
*/
public class TkForumAdDao extends AbstractDao<TkForumAd, Long> {

    /**
     * clear uses this name to build its DELETE statement.
     */
    public static final String TABLENAME = "TK_FORUM_AD";

    /**
     * Properties of entity TkForumAd.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * FORUM_ID is a Long column with no index or uniqueness rule, so several ads may share a
         * forum and place. deleteForumCustomAds compares it with an int forum id.
         */
        public final static Property ForumId = new Property(1, Long.class, "forumId", false, "FORUM_ID");
        public final static Property CampaignId = new Property(2, Integer.class, "campaignId", false, "CAMPAIGN_ID");
        /**
         * PLACE holds the values the delete methods filter on: topic_list, topic_detail, feed and
         * custom.
         */
        public final static Property Place = new Property(3, String.class, "place", false, "PLACE");
        public final static Property Location = new Property(4, String.class, "location", false, "LOCATION");
        public final static Property Body = new Property(5, String.class, "body", false, "BODY");
        public final static Property Type = new Property(6, String.class, "type", false, "TYPE");
        public final static Property Size = new Property(7, String.class, "size", false, "SIZE");
        public final static Property StartPos = new Property(8, Integer.class, "startPos", false, "START_POS");
        public final static Property Frequency = new Property(9, Integer.class, "frequency", false, "FREQUENCY");
        /**
         * POSITION and LOOP are the columns upgradeTKForumADFrom39To40 appends, which is why they
         * sit last at ordinals 10 and 11.
         */
        public final static Property Position = new Property(10, Integer.class, "position", false, "POSITION");
        public final static Property Loop = new Property(11, Integer.class, "loop", false, "LOOP");
    }


    public TkForumAdDao(DaoConfig config) {
        super(config);
    }
    
    public TkForumAdDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is left untouched, including one that lacks
        // POSITION and LOOP. Such a table still needs the upgrade method.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TK_FORUM_AD\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FORUM_ID\" INTEGER," + // 1: forumId
                "\"CAMPAIGN_ID\" INTEGER," + // 2: campaignId
                "\"PLACE\" TEXT," + // 3: place
                "\"LOCATION\" TEXT," + // 4: location
                "\"BODY\" TEXT," + // 5: body
                "\"TYPE\" TEXT," + // 6: type
                "\"SIZE\" TEXT," + // 7: size
                "\"START_POS\" INTEGER," + // 8: startPos
                "\"FREQUENCY\" INTEGER," + // 9: frequency
                "\"POSITION\" INTEGER," + // 10: position
                "\"LOOP\" INTEGER);"); // 11: loop
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does not fail.
        StringHelpers.appendAndExecute(new StringBuilder("DROP TABLE "), ifExists ? "IF EXISTS " : "", "\"TK_FORUM_AD\"", db);
    }

    public static void upgradeTKForumADFrom39To40(SQLiteDatabase db){
        // ADD COLUMN appends at the end of the table, so the two columns land at offsets 10 and
        // 11, where readEntity expects them. Existing rows get NULL, which readEntity maps to a
        // null Integer. If the table already has these columns, SQLite rejects the statement with
        // a duplicate column error, so the method must run only once per table.
        db.execSQL("ALTER TABLE 'TK_FORUM_AD' ADD COLUMN 'POSITION' INTEGER");
        db.execSQL("ALTER TABLE 'TK_FORUM_AD' ADD COLUMN 'LOOP' INTEGER");
    }

    /**
     * @inheritdoc
     */
    @Override
    public void bindValues(SQLiteStatement stmt, TkForumAd entity) {
        // The same compiled statement may be reused for several entities. Clearing first resets
        // all twelve parameters to NULL, so any null field skipped below is stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so an insert lets SQLite pick the rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long forumId = entity.getForumId();
        if (forumId != null) {
            stmt.bindLong(2, forumId);
        }
 
        Integer campaignId = entity.getCampaignId();
        if (campaignId != null) {
            // Integer fields are widened to long for bindLong and come back through getInt in
            // readEntity.
            stmt.bindLong(3, campaignId);
        }
 
        String place = entity.getPlace();
        if (place != null) {
            stmt.bindString(4, place);
        }
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(5, location);
        }
 
        String body = entity.getBody();
        if (body != null) {
            stmt.bindString(6, body);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(7, type);
        }
 
        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(8, size);
        }
 
        Integer startPos = entity.getStartPos();
        if (startPos != null) {
            stmt.bindLong(9, startPos);
        }
 
        Integer frequency = entity.getFrequency();
        if (frequency != null) {
            stmt.bindLong(10, frequency);
        }
 
        Integer position = entity.getPosition();
        if (position != null) {
            stmt.bindLong(11, position);
        }
 
        Integer loop = entity.getLoop();
        if (loop != null) {
            stmt.bindLong(12, loop);
        }
    }

    /** @inheritdoc */
    @Override
    public Long getKey(TkForumAd entity) {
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
    public TkForumAd readEntity(Cursor cursor, int offset) {
        // Builds a new entity from twelve consecutive columns starting at offset. Each column goes
        // through isNull, so SQL NULL becomes a Java null rather than 0 or an empty value.
        TkForumAd entity = new TkForumAd(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // forumId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // campaignId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // place
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // location
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // body
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // type
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // size
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // startPos
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // frequency
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // position
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11) // loop
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, TkForumAd entity, int offset) {
        // Fills an existing instance in place using the same column mapping as the constructor
        // version above, so the two must be kept identical.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setForumId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCampaignId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setPlace(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLocation(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBody(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSize(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStartPos(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setFrequency(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setPosition(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setLoop(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    public Long updateKeyAfterInsert(TkForumAd entity, long rowId) {
        // Copies the rowid SQLite assigned into the entity, so a later insertOrReplace of the same
        // object overwrites this row instead of adding a new one.
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     Clear all items.
     */
    public static void clear(SQLiteDatabase db) {
        // Removes every row but keeps the table. It is static, so it runs on a raw database
        // without a DAO instance.
        db.execSQL("DELETE FROM '" + TABLENAME + "'");
    }
    
    /**
     Delete topic list ads.
     */
    public void deleteTopicListAds(){
        // Any exception, whether from building the query or from the delete itself, is caught and
        // dropped, so the caller gets no sign that the rows remain.
        try {
            QueryBuilder<TkForumAd> qb = queryBuilder();
            qb.where(Properties.Place.eq("topic_list"));
            DeleteQuery<TkForumAd> bd = qb.buildDelete();
            // The delete runs directly in SQL. Objects already loaded into the DAO's identity
            // scope are not detached, so they can still be served from that cache after their rows
            // are gone.
            bd.executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
        }
    }
    
    /**
     Delete topic detail ads.
     */
    public void deleteTopicDetailAds(){
        try {
            QueryBuilder<TkForumAd> qb = queryBuilder();
            // Only rows whose PLACE is exactly topic_detail are removed. Rows with a NULL PLACE
            // never match.
            qb.where(Properties.Place.eq("topic_detail"));
            DeleteQuery<TkForumAd> bd = qb.buildDelete();
            bd.executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
        }
    }
    
    /**
     Delete new topic detail ads.
     */
    public void deleteNewTopicDetailAds(){
        try {
            QueryBuilder<TkForumAd> qb = queryBuilder();
            // Filters on the same topic_detail value as deleteTopicDetailAds, so both methods
            // remove the same rows.
            qb.where(Properties.Place.eq("topic_detail"));
            DeleteQuery<TkForumAd> bd = qb.buildDelete();
            bd.executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
        }
    }
    
    /**
     Delete feed ads.
     */
    public void deleteFeedAds(){
        try {
            QueryBuilder<TkForumAd> qb = queryBuilder();
            // Only rows whose PLACE is exactly feed are removed.
            qb.where(Properties.Place.eq("feed"));
            DeleteQuery<TkForumAd> bd = qb.buildDelete();
            bd.executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
        }
    }
    
    public void deleteForumCustomAds(int forumId){
        try {
            QueryBuilder<TkForumAd> qb = queryBuilder();
            // Both conditions must hold. For example, forumId 7 deletes rows with PLACE custom and
            // FORUM_ID 7, and keeps custom ads of other forums and non-custom ads of forum 7.
            qb.where(Properties.Place.eq("custom"), Properties.ForumId.eq(forumId));
            DeleteQuery<TkForumAd> bd = qb.buildDelete();
            bd.executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
        }
    }

}
