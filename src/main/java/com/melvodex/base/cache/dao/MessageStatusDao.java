/*
 * Stores a message status entity in the MESSAGE_STATUS table through greenDAO; each row holds a
 * long _id, three text ids and an unread count. bindValues and readEntity move the five fields to
 * and from columns in the ordinal order of Properties, leaving absent values as SQL NULL.
 * updateKeyAfterInsert hands the new rowid back to the entity.
 */
package com.melvodex.base.cache.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.melvodex.base.cache.dao.entity.MessageStatus;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MESSAGE_STATUS".
 */
public class MessageStatusDao extends AbstractDao<MessageStatus, Long> {

    public static final String TABLENAME = "MESSAGE_STATUS";

    /**
     * Properties of entity MessageStatus, for QueryBuilder and column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Tid = new Property(1, String.class, "tid", false, "TID");
        public final static Property Fid = new Property(2, String.class, "fid", false, "FID");
        public final static Property Fuid = new Property(3, String.class, "fuid", false, "FUID");
        /**
         * UNREAD_COUNT is an Integer, so a missing count can be kept as null, distinct from 0.
         */
        public final static Property Unread_count = new Property(4, Integer.class, "unread_count", false, "UNREAD_COUNT");
    }

    public MessageStatusDao(DaoConfig config) {
        super(config);
    }

    public MessageStatusDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Deletes all rows of the table. */
    public static void clear(SQLiteDatabase db) {
        db.execSQL("DELETE FROM 'MESSAGE_STATUS'");
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order follows the Properties ordinals 0 to 4, which readEntity depends on
        // when it reads by position.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE_STATUS\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"TID\" TEXT," +
                "\"FID\" TEXT," +
                "\"FUID\" TEXT," +
                "\"UNREAD_COUNT\" INTEGER);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE_STATUS\"");
    }

    @Override
    public void bindValues(SQLiteStatement stmt, MessageStatus entity) {
        // Clears the bindings left by the previous entity, so the fields skipped below because
        // they are null are written as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // The parameter index is the ordinal plus one: Id binds at 1, and Unread_count, ordinal 4,
        // at 5. A null id leaves the key for SQLite to choose on insert.
        if (id != null) stmt.bindLong(1, id);
        String tid = entity.getTid();
        if (tid != null) stmt.bindString(2, tid);
        String fid = entity.getFid();
        if (fid != null) stmt.bindString(3, fid);
        String fuid = entity.getFuid();
        if (fuid != null) stmt.bindString(4, fuid);
        Integer unread_count = entity.getUnread_count();
        if (unread_count != null) stmt.bindLong(5, unread_count);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Long updateKeyAfterInsert(MessageStatus entity, long rowId) {
        // Stores the assigned rowid on the entity so that a later key-based update or delete can
        // reach the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MessageStatus entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    public MessageStatus readEntity(Cursor cursor, int offset) {
        MessageStatus entity = new MessageStatus();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MessageStatus entity, int offset) {
        // Reads each column at offset plus its ordinal, with an isNull check per column so NULL
        // stays null. At offset 0, for example, UNREAD_COUNT comes from column 4.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFuid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUnread_count(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
    }

    @Override
    public boolean isEntityUpdateable() {
        return true;
    }
}
