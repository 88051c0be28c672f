/*
 * Stores pairs of fid and topic id in an SQLite table through greenDAO and reads back the topic
 * ids for a given fid. Static helpers create, clear and drop the table. The overrides map each
 * entity to columns and back in the fixed order id, fid, topic id. A unique index on the fid and
 * topic id pair, together with insertOrReplace in save, keeps at most one row per pair.
 */
package com.melvodex.base.cache.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import androidx.room.m_2;

import com.melvodex.base.cache.dao.entity.Announcement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for table "ANNOUNCEMENT".
 */
public class AnnouncementDao extends AbstractDao<Announcement, Long> {

    public static final String TABLENAME = "ANNOUNCEMENT";

    /**
     * Properties of entity Announcement.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals match the column order in createTable and readEntity; bindValues uses ordinal
         * plus one because statement bindings start at one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Fid = new Property(1, String.class, "fid", false, "FID");
        public final static Property TopicId = new Property(2, String.class, "topicId", false, "TOPIC_ID");
    }


    public AnnouncementDao(DaoConfig config) {
        super(config);
    }
    
    public AnnouncementDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Deletes all rows of the table. */
    public static void clear(SQLiteDatabase db) {
        db.execSQL("DELETE FROM 'ANNOUNCEMENT'");
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The same flag guards both the table and its index, so calling with true when both
        // already exist changes nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ANNOUNCEMENT\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FID\" TEXT," + // 1: fid
                "\"TOPIC_ID\" TEXT);"); // 2: topicId
        // The unique index makes a repeated fid and topic id pair conflict, and save resolves that
        // conflict by replacing the old row.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_ANNOUNCEMENT_FID_TOPIC_ID ON ANNOUNCEMENT"
                + " (\"FID\",\"TOPIC_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // SQLite removes the table's index together with the table, so no separate DROP INDEX is
        // needed.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ANNOUNCEMENT\"";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, Announcement entity) {
        // The statement is reused, so clearing first keeps a null field bound as NULL rather than
        // the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves _id unbound, so SQLite assigns a new rowid on insert.
            stmt.bindLong(1, id);
        }
 
        String fid = entity.getFid();
        if (fid != null) {
            stmt.bindString(2, fid);
        }
 
        String topicId = entity.getTopicId();
        if (topicId != null) {
            stmt.bindString(3, topicId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    
    
    /** @inheritdoc */
    @Override
    public Announcement readEntity(Cursor cursor, int offset) {
        Announcement entity = new Announcement( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // topicId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Announcement entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTopicId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    public Long updateKeyAfterInsert(Announcement entity, long rowId) {
        // Copies the SQLite rowid back so the saved entity carries its new key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Announcement entity) {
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
    
    public void save(String fid,String topicId) {
        Announcement entity = new Announcement();
        entity.setFid(fid);
        entity.setTopicId(topicId);
        // Because the id is null, a pair that is already stored is deleted and inserted again
        // under a new rowid instead of being duplicated.
        insertOrReplace(entity);
    }

    public List<Announcement> getAnnByFid(String fid) {
        return queryBuilder().where(Properties.Fid.eq(fid)).list();
    }

    /**
     * Returns the topic id of every row for the fid, or an empty list when there are none, never
     * null.
     */
    public ArrayList<String> getAnnIdsByFid(String fid) {
        List<Announcement> announcements = getAnnByFid(fid);
        ArrayList<String> ids = new ArrayList<>();
        if (!m_2.G(announcements)) {
            for (Announcement a : announcements) {
                ids.add(a.getTopicId());
            }
        }
        return ids;
    }
  
}
