/*
 * Stores push notifications in the PUSH_NOTIFICATION table through greenDAO; each row has a long
 * _id and twenty optional text or time fields. bindValues and readEntity move fields to and from
 * columns in the ordinal order of Properties, and updateKeyAfterInsert copies the new rowid into
 * the entity. Beyond the generated members, the DAO lets callers clear the table, fetch the rows
 * whose TYPE is in a given list, and delete one row by id.
 */
package com.melvodex.base.cache.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.melvodex.base.cache.dao.entity.PushNotification;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "PUSH_NOTIFICATION".
 */
public class PushNotificationDao extends AbstractDao<PushNotification, Long> {

    public static final String TABLENAME = "PUSH_NOTIFICATION";

    /**
     * Properties of entity PushNotification, for QueryBuilder and column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 20 give each column's position in createTable, its parameter index minus
         * one in bindValues and its offset in readEntity. Adding a property means keeping all
         * three in step.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property Forum_chat_id = new Property(2, String.class, "forum_chat_id", false, "FORUM_CHAT_ID");
        /**
         * A Date property stored in an INTEGER column as epoch milliseconds.
         */
        public final static Property Timestamp = new Property(3, java.util.Date.class, "timestamp", false, "TIMESTAMP");
        public final static Property Did = new Property(4, String.class, "did", false, "DID");
        /**
         * The PID column is written from getPushId and read back through setPushId, not through
         * accessors named after the property.
         */
        public final static Property Pid = new Property(5, String.class, "pid", false, "PID");
        public final static Property Author = new Property(6, String.class, "author", false, "AUTHOR");
        public final static Property Uid = new Property(7, String.class, "uid", false, "UID");
        public final static Property Author_avatar = new Property(8, String.class, "author_avatar", false, "AUTHOR_AVATAR");
        public final static Property Title = new Property(9, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(10, String.class, "content", false, "CONTENT");
        public final static Property Room_type = new Property(11, String.class, "room_type", false, "ROOM_TYPE");
        public final static Property Sub_type = new Property(12, String.class, "sub_type", false, "SUB_TYPE");
        public final static Property Subfid = new Property(13, String.class, "subfid", false, "SUBFID");
        public final static Property Room_name = new Property(14, String.class, "room_name", false, "ROOM_NAME");
        public final static Property Location = new Property(15, String.class, "location", false, "LOCATION");
        public final static Property Event = new Property(16, String.class, "event", false, "EVENT");
        public final static Property Alert = new Property(17, String.class, "alert", false, "ALERT");
        public final static Property Topic_image = new Property(18, String.class, "topic_image", false, "TOPIC_IMAGE");
        public final static Property Msg = new Property(19, String.class, "msg", false, "MSG");
        /**
         * Ordinal 20, the last column, which upgradeFrom36To37 adds to older tables.
         */
        public final static Property FeedId = new Property(20, String.class, "feedId", false, "FEED_ID");
    }

    public PushNotificationDao(DaoConfig config) {
        super(config);
    }

    public PushNotificationDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Deletes all rows of the table. */
    public static void clear(SQLiteDatabase db) {
        db.execSQL("DELETE FROM 'PUSH_NOTIFICATION'");
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The columns are listed in Properties ordinal order, which readEntity relies on when it
        // reads by position.
        db.execSQL("CREATE TABLE " + constraint + "\"PUSH_NOTIFICATION\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"TYPE\" TEXT," +
                "\"FORUM_CHAT_ID\" TEXT," +
                "\"TIMESTAMP\" INTEGER," +
                "\"DID\" TEXT," +
                "\"PID\" TEXT," +
                "\"AUTHOR\" TEXT," +
                "\"UID\" TEXT," +
                "\"AUTHOR_AVATAR\" TEXT," +
                "\"TITLE\" TEXT," +
                "\"CONTENT\" TEXT," +
                "\"ROOM_TYPE\" TEXT," +
                "\"SUB_TYPE\" TEXT," +
                "\"SUBFID\" TEXT," +
                "\"ROOM_NAME\" TEXT," +
                "\"LOCATION\" TEXT," +
                "\"EVENT\" TEXT," +
                "\"ALERT\" TEXT," +
                "\"TOPIC_IMAGE\" TEXT," +
                "\"MSG\" TEXT," +
                "\"FEED_ID\" TEXT);");
    }

    /**
     * Adds FEED_ID to a table made before that column existed. SQLite refuses to add a column that
     * is already present, so this must not run on a table built by the current createTable.
     */
    public static void upgradeFrom36To37(SQLiteDatabase db) {
        // Property 20.
        db.execSQL("ALTER TABLE 'PUSH_NOTIFICATION' ADD COLUMN 'FEED_ID' TEXT");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PUSH_NOTIFICATION\"");
    }

    @Override
    public void bindValues(SQLiteStatement stmt, PushNotification entity) {
        // The statement is reused across entities, so this clear is needed. A field that is null
        // is not bound below, and only the clear makes it go in as NULL rather than as the earlier
        // entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so SQLite picks the rowid on insert.
        if (id != null) stmt.bindLong(1, id);
        String type = entity.getType();
        if (type != null) stmt.bindString(2, type);
        String forum_chat_id = entity.getForum_chat_id();
        if (forum_chat_id != null) stmt.bindString(3, forum_chat_id);
        java.util.Date timestamp = entity.getTimestamp();
        // The Date is written as its millisecond count from getTime.
        if (timestamp != null) stmt.bindLong(4, timestamp.getTime());
        String did = entity.getDid();
        if (did != null) stmt.bindString(5, did);
        String pid = entity.getPushId();
        // Parameter 6 is the PID column, ordinal 5, filled from getPushId.
        if (pid != null) stmt.bindString(6, pid);
        String author = entity.getAuthor();
        if (author != null) stmt.bindString(7, author);
        String uid = entity.getUid();
        if (uid != null) stmt.bindString(8, uid);
        String author_avatar = entity.getAuthor_avatar();
        if (author_avatar != null) stmt.bindString(9, author_avatar);
        String title = entity.getTitle();
        if (title != null) stmt.bindString(10, title);
        String content = entity.getContent();
        if (content != null) stmt.bindString(11, content);
        String room_type = entity.getRoom_type();
        if (room_type != null) stmt.bindString(12, room_type);
        String sub_type = entity.getSub_type();
        if (sub_type != null) stmt.bindString(13, sub_type);
        String subfid = entity.getSubfid();
        if (subfid != null) stmt.bindString(14, subfid);
        String room_name = entity.getRoom_name();
        if (room_name != null) stmt.bindString(15, room_name);
        String location = entity.getLocation();
        if (location != null) stmt.bindString(16, location);
        String event = entity.getEvent();
        if (event != null) stmt.bindString(17, event);
        String alert = entity.getAlert();
        if (alert != null) stmt.bindString(18, alert);
        String topic_image = entity.getTopic_image();
        if (topic_image != null) stmt.bindString(19, topic_image);
        String msg = entity.getMsg();
        if (msg != null) stmt.bindString(20, msg);
        String feedId = entity.getFeedId();
        // FEED_ID is the last parameter, 21, one more than its ordinal 20.
        if (feedId != null) stmt.bindString(21, feedId);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Long updateKeyAfterInsert(PushNotification entity, long rowId) {
        // Sets the assigned rowid on the entity, so delSubPushDataById and other key-based calls
        // can address the row later.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PushNotification entity) {
        // Gives the stored id: null for a null entity, and null for one whose id was never set.
        return entity == null ? null : entity.getId();
    }

    @Override
    public PushNotification readEntity(Cursor cursor, int offset) {
        PushNotification entity = new PushNotification();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PushNotification entity, int offset) {
        // Each value comes from offset plus its ordinal, with an isNull check so a SQL NULL
        // becomes null; at offset 0, FEED_ID is column 20.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setForum_chat_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // A stored millisecond count is rebuilt into a Date.
        entity.setTimestamp(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setDid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPushId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAuthor(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUid(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAuthor_avatar(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTitle(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setContent(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setRoom_type(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSub_type(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSubfid(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setRoom_name(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setLocation(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setEvent(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setAlert(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTopic_image(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setMsg(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setFeedId(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
    }

    @Override
    public boolean isEntityUpdateable() {
        return true;
    }

    /** Removes the kept inbox push notifications (all rows of the table). */
    public void delAllInboxPushData() {
        // Rows of every TYPE are removed, including any that getSubPushDataByTypes would return.
        deleteAll();
    }
    /** The kept push notifications of the given types (e.g. "pm", "conv", "sub"). */
    public java.util.ArrayList<PushNotification> getSubPushDataByTypes(java.util.List<String> types) {
        // The query keeps rows whose TYPE equals any string in types, using a SQL IN clause. The
        // result is copied into an ArrayList to match the declared return type.
        return new java.util.ArrayList<>(queryBuilder().where(Properties.Type.in(types)).list());
    }

    public void delSubPushDataById(Long id) {
        // Deletes the row whose _id equals id, the key that updateKeyAfterInsert stored on the
        // entity.
        deleteByKey(id);
    }
}
