/*
 * Keeps rows of an FID, a last-saved time and two box id strings in the PM_BOX_ID table through
 * greenDAO. The entity has no primary key property, so the DAO's key type is Void and all three
 * key methods return null. The only column declared distinct per row is the UNIQUE FID. Times are
 * stored as epoch milliseconds and turned back into a Date on read.
 */
package com.melvodex.base.cache.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.melvodex.base.cache.dao.entity.PmBoxId;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "PM_BOX_ID".
 */
public class PmBoxIdDao extends AbstractDao<PmBoxId, Void> {

    public static final String TABLENAME = "PM_BOX_ID";

    /**
     * Properties of entity PmBoxId, for QueryBuilder and column names.
     */
    public static class Properties {
        public final static Property Fid = new Property(0, String.class, "fid", false, "FID");
        /**
         * Stored in an INTEGER column as the milliseconds returned by getTime.
         */
        public final static Property LastSavedTime = new Property(1, java.util.Date.class, "lastSavedTime", false, "LAST_SAVED_TIME");
        public final static Property InboxId = new Property(2, String.class, "inboxId", false, "INBOX_ID");
        public final static Property SendBoxId = new Property(3, String.class, "sendBoxId", false, "SEND_BOX_ID");
    }

    public PmBoxIdDao(DaoConfig config) {
        super(config);
    }

    public PmBoxIdDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Deletes all rows of the table. */
    public static void clear(SQLiteDatabase db) {
        db.execSQL("DELETE FROM 'PM_BOX_ID'");
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No PRIMARY KEY column is declared. FID is UNIQUE, so SQLite rejects a plain insert of a
        // second row with an FID already present.
        db.execSQL("CREATE TABLE " + constraint + "\"PM_BOX_ID\" (" +
                "\"FID\" TEXT UNIQUE," +
                "\"LAST_SAVED_TIME\" INTEGER," +
                "\"INBOX_ID\" TEXT," +
                "\"SEND_BOX_ID\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PM_BOX_ID\"");
    }

    @Override
    public void bindValues(SQLiteStatement stmt, PmBoxId entity) {
        // Clearing first makes the null fields skipped below go in as NULL instead of keeping the
        // previous entity's values.
        stmt.clearBindings();
        String fid = entity.getFid();
        if (fid != null) stmt.bindString(1, fid);
        java.util.Date lastSavedTime = entity.getLastSavedTime();
        // The Date is bound as its millisecond value; for example, a Date 1000 ms after the epoch
        // is stored as 1000.
        if (lastSavedTime != null) stmt.bindLong(2, lastSavedTime.getTime());
        String inboxId = entity.getInboxId();
        if (inboxId != null) stmt.bindString(3, inboxId);
        String sendBoxId = entity.getSendBoxId();
        if (sendBoxId != null) stmt.bindString(4, sendBoxId);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // Returns null because the table has no key column, so there is no key for load or
        // deleteByKey to use.
        return null;
    }

    @Override
    public Void updateKeyAfterInsert(PmBoxId entity, long rowId) {
        // Nothing is copied back after an insert, as the entity has no key property to set.
        return null;
    }

    @Override
    public Void getKey(PmBoxId entity) {
        return null;
    }

    @Override
    public PmBoxId readEntity(Cursor cursor, int offset) {
        PmBoxId entity = new PmBoxId();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PmBoxId entity, int offset) {
        entity.setFid(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // A stored millisecond count is wrapped back into a Date; NULL stays null.
        entity.setLastSavedTime(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setInboxId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSendBoxId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    public boolean isEntityUpdateable() {
        return true;
    }
}
