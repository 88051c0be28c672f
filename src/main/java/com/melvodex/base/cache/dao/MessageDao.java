/*
 * Maps Message objects to rows of a 36-column SQLite table named MESSAGE through the greenDAO base
 * class, which calls the methods here to bind an entity into a prepared statement and to rebuild
 * entities from query cursors. Column position ties everything together: the ordinal of each
 * Properties entry, its slot in the CREATE TABLE text, its 1-based parameter in bindValues and its
 * offset in both readEntity methods must all agree, so a new column has to be added in all four
 * places at the same position. Booleans travel as INTEGER 0 or 1, dates as epoch milliseconds and
 * byte arrays as BLOBs, while a null field becomes SQL NULL and reads back as null. Static helpers
 * create, drop, empty and upgrade the table, and the table must hold every column listed here
 * before any statement built from these bindings can run.
 */
package com.melvodex.base.cache.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.melvodex.base.cache.dao.entity.Message;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Date;

/**
 * Key type is Long, backed by the _id column; updateKeyAfterInsert and isEntityUpdateable below
 * let the generated row id be written back into the inserted Message.
 */
public class MessageDao extends AbstractDao<Message, Long> {

    /**
     * Unquoted name used by clear and the two upgrade helpers; createTable and dropTable spell the
     * same name inline, so a rename has to touch both places.
     */
    public static final String TABLENAME = "MESSAGE";

    /**
     * Properties of entity Message.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only property flagged as primary key; its column is named _id, and as an INTEGER PRIMARY
         * KEY it is the SQLite rowid itself.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Tid, Fid, Fuid and Msg_id together make up the unique index created in createTable, so a
         * second row with the same four non-null values is rejected.
         */
        public final static Property Tid = new Property(1, String.class, "tid", false, "TID");
        public final static Property Fid = new Property(2, String.class, "fid", false, "FID");
        public final static Property Fuid = new Property(3, String.class, "fuid", false, "FUID");
        public final static Property Msg_id = new Property(4, String.class, "msg_id", false, "MSG_ID");
        public final static Property Msg_type = new Property(5, Integer.class, "msg_type", false, "MSG_TYPE");
        public final static Property Title = new Property(6, String.class, "title", false, "TITLE");
        public final static Property Content = new Property(7, String.class, "content", false, "CONTENT");
        public final static Property Pm_state = new Property(8, Integer.class, "pm_state", false, "PM_STATE");
        /**
         * Declared as a Date but stored in an INTEGER column as milliseconds since the epoch; for
         * example, a Date whose getTime() is 1500 is written as 1500.
         */
        public final static Property TimeStamp = new Property(9, java.util.Date.class, "timeStamp", false, "TIME_STAMP");
        public final static Property Pm_inbox_id = new Property(10, String.class, "pm_inbox_id", false, "PM_INBOX_ID");
        public final static Property Pm_from_user_name = new Property(11, String.class, "pm_from_user_name", false, "PM_FROM_USER_NAME");
        public final static Property Pm_from_display_name = new Property(12, String.class, "pm_from_display_name", false, "PM_FROM_DISPLAY_NAME");
        public final static Property Pm_from_uid = new Property(13, String.class, "pm_from_uid", false, "PM_FROM_UID");
        public final static Property Pm_sender_avatar = new Property(14, String.class, "pm_sender_avatar", false, "PM_SENDER_AVATAR");
        public final static Property Conv_reply_count = new Property(15, Integer.class, "conv_reply_count", false, "CONV_REPLY_COUNT");
        public final static Property Conv_participant_count = new Property(16, Integer.class, "conv_participant_count", false, "CONV_PARTICIPANT_COUNT");
        public final static Property Conv_last_uid = new Property(17, String.class, "conv_last_uid", false, "CONV_LAST_UID");
        public final static Property Conv_unread_count = new Property(18, Integer.class, "conv_unread_count", false, "CONV_UNREAD_COUNT");
        /**
         * Boolean properties like this one sit in INTEGER columns: bindValues writes 1 or 0, and
         * readEntity treats any non-zero value as true.
         */
        public final static Property Conv_new_post = new Property(19, Boolean.class, "conv_new_post", false, "CONV_NEW_POST");
        /**
         * byte[] properties are stored as opaque BLOBs; this DAO neither encodes nor decodes their
         * contents.
         */
        public final static Property Conv_participants = new Property(20, byte[].class, "conv_participants", false, "CONV_PARTICIPANTS");
        public final static Property Conv_can_invite = new Property(21, Boolean.class, "conv_can_invite", false, "CONV_CAN_INVITE");
        public final static Property Conv_can_upload = new Property(22, Boolean.class, "conv_can_upload", false, "CONV_CAN_UPLOAD");
        public final static Property Conv_can_close = new Property(23, Boolean.class, "conv_can_close", false, "CONV_CAN_CLOSE");
        public final static Property Conv_is_close = new Property(24, Boolean.class, "conv_is_close", false, "CONV_IS_CLOSE");
        public final static Property Conv_is_deleted = new Property(25, Boolean.class, "conv_is_deleted", false, "CONV_IS_DELETED");
        public final static Property Forum_name = new Property(26, String.class, "forum_name", false, "FORUM_NAME");
        public final static Property Chat_room_logo = new Property(27, String.class, "chat_room_logo", false, "CHAT_ROOM_LOGO");
        public final static Property Chat_room_name = new Property(28, String.class, "chat_room_name", false, "CHAT_ROOM_NAME");
        public final static Property Is_chat_unread = new Property(29, Boolean.class, "is_chat_unread", false, "IS_CHAT_UNREAD");
        public final static Property Is_chat_room_deleted = new Property(30, Boolean.class, "is_chat_room_deleted", false, "IS_CHAT_ROOM_DELETED");
        /**
         * The Java field, the property name and the column spell this name in different cases; the
         * column CHAT_ROOM_VISIBLE_STATUS is what the table and queries use.
         */
        public final static Property Chat_Room_Visible_Status = new Property(31, Integer.class, "chat_room_visible_status", false, "CHAT_ROOM_VISIBLE_STATUS");
        /**
         * Ordinals 32 to 34 are the columns added by upgradeMessageFrom12To13; a database created
         * before that upgrade only has them once it has run.
         */
        public final static Property Pm_recipent_usernames = new Property(32, byte[].class, "pm_recipent_usernames", false, "PM_RECIPENT_USERNAMES");
        /**
         * The field name and the property and column names differ in spelling here; each is used
         * exactly as written elsewhere in this class, so the column must stay
         * PM_RECIPENT_DISPLAYNAMES.
         */
        public final static Property Pm_recipent_dispalynames = new Property(33, byte[].class, "pm_recipent_displaynames", false, "PM_RECIPENT_DISPLAYNAMES");
        public final static Property Pm_recipent_uids = new Property(34, byte[].class, "pm_recipent_uids", false, "PM_RECIPENT_UIDS");
        /**
         * The last ordinal, 35, is the column added by upgradeMessageFrom30To31 and the 36th
         * parameter bound in bindValues.
         */
        public final static Property Short_content = new Property(35, String.class, "short_content", false, "SHORT_CONTENT");
    }


    /**
     * Constructor taking only the table configuration, with no session passed to the base class.
     */
    public MessageDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also hands the owning session to the base class.
     */
    public MessageDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The prefix is built once and reused for both the table and the index, so calling with
        // ifNotExists true on an existing database skips both statements instead of failing on
        // either.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals, which the trailing comments
        // repeat; because _id is INTEGER PRIMARY KEY it aliases the rowid, so inserting a NULL id
        // gets a fresh key.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TID\" TEXT," + // 1: tid
                "\"FID\" TEXT," + // 2: fid
                "\"FUID\" TEXT," + // 3: fuid
                "\"MSG_ID\" TEXT," + // 4: msg_id
                "\"MSG_TYPE\" INTEGER," + // 5: msg_type
                "\"TITLE\" TEXT," + // 6: title
                "\"CONTENT\" TEXT," + // 7: content
                "\"PM_STATE\" INTEGER," + // 8: pm_state
                "\"TIME_STAMP\" INTEGER," + // 9: timeStamp
                "\"PM_INBOX_ID\" TEXT," + // 10: pm_inbox_id
                "\"PM_FROM_USER_NAME\" TEXT," + // 11: pm_from_user_name
                "\"PM_FROM_DISPLAY_NAME\" TEXT," + // 12: pm_from_display_name
                "\"PM_FROM_UID\" TEXT," + // 13: pm_from_uid
                "\"PM_SENDER_AVATAR\" TEXT," + // 14: pm_sender_avatar
                "\"CONV_REPLY_COUNT\" INTEGER," + // 15: conv_reply_count
                "\"CONV_PARTICIPANT_COUNT\" INTEGER," + // 16: conv_participant_count
                "\"CONV_LAST_UID\" TEXT," + // 17: conv_last_uid
                "\"CONV_UNREAD_COUNT\" INTEGER," + // 18: conv_unread_count
                "\"CONV_NEW_POST\" INTEGER," + // 19: conv_new_post
                "\"CONV_PARTICIPANTS\" BLOB," + // 20: conv_participants
                "\"CONV_CAN_INVITE\" INTEGER," + // 21: conv_can_invite
                "\"CONV_CAN_UPLOAD\" INTEGER," + // 22: conv_can_upload
                "\"CONV_CAN_CLOSE\" INTEGER," + // 23: conv_can_close
                "\"CONV_IS_CLOSE\" INTEGER," + // 24: conv_is_close
                "\"CONV_IS_DELETED\" INTEGER," + // 25: conv_is_deleted
                "\"FORUM_NAME\" TEXT," + // 26: forum_name
                "\"CHAT_ROOM_LOGO\" TEXT," + // 27: chat_room_logo
                "\"CHAT_ROOM_NAME\" TEXT," + // 28: chat_room_name
                "\"IS_CHAT_UNREAD\" INTEGER," + // 29: is_chat_unread
                "\"IS_CHAT_ROOM_DELETED\" INTEGER," + // 30: is_chat_room_deleted
                "\"CHAT_ROOM_VISIBLE_STATUS\" INTEGER," + // 31: chat_Room_Visible_Status
                "\"PM_RECIPENT_USERNAMES\" BLOB," + // 32: pm_recipent_usernames
                "\"PM_RECIPENT_DISPLAYNAMES\" BLOB," + // 33: pm_recipent_dispalynames
                "\"PM_RECIPENT_UIDS\" BLOB," + // 34: pm_recipent_uids
                "\"SHORT_CONTENT\" TEXT);"); // 35: short_content
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_MESSAGE_TID_FID_FUID_MSG_ID ON MESSAGE" +
                " (\"TID\",\"FID\",\"FUID\",\"MSG_ID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw; SQLite removes the
        // unique index together with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE\"";
        db.execSQL(sql);
    }
    
    /**
     * Clears the underlying table.
     */
    public static void clear(SQLiteDatabase db){
        // Deletes every row but keeps the table and its unique index, unlike dropTable; the name
        // is wrapped in single quotes, which SQLite accepts as a table name in this position.
        db.execSQL("DELETE FROM '" + TABLENAME + "'");
    }
    
    /**
     * Adds ordinals 32 to 34 in the same order as createTable; each ALTER fails if its column
     * already exists, so this can run only once on a given table and not on one already built by
     * the current createTable.
     */
    public static void upgradeMessageFrom12To13(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE '" + TABLENAME + "' ADD COLUMN " + "'PM_RECIPENT_USERNAMES' BLOB");
        db.execSQL("ALTER TABLE '" + TABLENAME + "' ADD COLUMN " + "'PM_RECIPENT_DISPLAYNAMES' BLOB");
        db.execSQL("ALTER TABLE '" + TABLENAME + "' ADD COLUMN " + "'PM_RECIPENT_UIDS' BLOB");
    }
    
    /**
     * Adds SHORT_CONTENT as the last column; like the earlier upgrade it throws if the column is
     * already present, and rows that existed before it read back a null short content.
     */
    public static void upgradeMessageFrom30To31(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE '" + TABLENAME + "' ADD COLUMN " + "'SHORT_CONTENT' TEXT");
    }

    /**
     * Fills a prepared statement whose parameters follow the Properties order: parameter n
     * receives the property with ordinal n - 1, giving 36 parameters in all.
     */
    @Override
    public void bindValues(SQLiteStatement stmt, Message entity) {
        // Clearing first matters when the statement is reused, because a field that is null now
        // but was set for the previous entity would otherwise keep the old value instead of
        // staying NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so on insert SQLite picks the next rowid; a set id
        // writes that exact key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // String fields are bound only when non-null; SQLite treats a NULL in TID, FID, FUID or
        // MSG_ID as distinct in the unique index, so such rows never collide with one another.
        String tid = entity.getTid();
        if (tid != null) {
            stmt.bindString(2, tid);
        }
 
        String fid = entity.getFid();
        if (fid != null) {
            stmt.bindString(3, fid);
        }
 
        String fuid = entity.getFuid();
        if (fuid != null) {
            stmt.bindString(4, fuid);
        }
 
        String msg_id = entity.getMsg_id();
        if (msg_id != null) {
            stmt.bindString(5, msg_id);
        }
 
        Integer msg_type = entity.getMsg_type();
        if (msg_type != null) {
            stmt.bindLong(6, msg_type);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }
 
        Integer pm_state = entity.getPm_state();
        if (pm_state != null) {
            stmt.bindLong(9, pm_state);
        }
 
        java.util.Date timeStamp = entity.getTimeStamp();
        if (timeStamp != null) {
            // Only the millisecond value is kept, and a Date carries no time zone, so reading it
            // back gives an equal Date.
            stmt.bindLong(10, timeStamp.getTime());
        }
 
        String pm_inbox_id = entity.getPm_inbox_id();
        if (pm_inbox_id != null) {
            stmt.bindString(11, pm_inbox_id);
        }
 
        String pm_from_user_name = entity.getPm_from_user_name();
        if (pm_from_user_name != null) {
            stmt.bindString(12, pm_from_user_name);
        }
 
        String pm_from_display_name = entity.getPm_from_display_name();
        if (pm_from_display_name != null) {
            stmt.bindString(13, pm_from_display_name);
        }
 
        String pm_from_uid = entity.getPm_from_uid();
        if (pm_from_uid != null) {
            stmt.bindString(14, pm_from_uid);
        }
 
        String pm_sender_avatar = entity.getPm_sender_avatar();
        if (pm_sender_avatar != null) {
            stmt.bindString(15, pm_sender_avatar);
        }
 
        Integer conv_reply_count = entity.getConv_reply_count();
        if (conv_reply_count != null) {
            stmt.bindLong(16, conv_reply_count);
        }
 
        Integer conv_participant_count = entity.getConv_participant_count();
        if (conv_participant_count != null) {
            stmt.bindLong(17, conv_participant_count);
        }
 
        String conv_last_uid = entity.getConv_last_uid();
        if (conv_last_uid != null) {
            stmt.bindString(18, conv_last_uid);
        }
 
        Integer conv_unread_count = entity.getConv_unread_count();
        if (conv_unread_count != null) {
            stmt.bindLong(19, conv_unread_count);
        }
 
        Boolean conv_new_post = entity.getConv_new_post();
        if (conv_new_post != null) {
            // Worked case: conv_new_post true binds 1 to parameter 20, and readEntity reads column
            // offset + 19 as 1, which gives true again; false round-trips through 0.
            stmt.bindLong(20, conv_new_post ? 1l: 0l);
        }
 
        byte[] conv_participants = entity.getConv_participants();
        if (conv_participants != null) {
            // A zero-length array is not null, so it is bound as an empty BLOB and stays distinct
            // from a NULL column.
            stmt.bindBlob(21, conv_participants);
        }
 
        Boolean conv_can_invite = entity.getConv_can_invite();
        if (conv_can_invite != null) {
            stmt.bindLong(22, conv_can_invite ? 1l: 0l);
        }
 
        Boolean conv_can_upload = entity.getConv_can_upload();
        if (conv_can_upload != null) {
            stmt.bindLong(23, conv_can_upload ? 1l: 0l);
        }
 
        Boolean conv_can_close = entity.getConv_can_close();
        if (conv_can_close != null) {
            stmt.bindLong(24, conv_can_close ? 1l: 0l);
        }
 
        Boolean conv_is_close = entity.getConv_is_close();
        if (conv_is_close != null) {
            stmt.bindLong(25, conv_is_close ? 1l: 0l);
        }
 
        Boolean conv_is_deleted = entity.getConv_is_deleted();
        if (conv_is_deleted != null) {
            stmt.bindLong(26, conv_is_deleted ? 1l: 0l);
        }
 
        String forum_name = entity.getForum_name();
        if (forum_name != null) {
            stmt.bindString(27, forum_name);
        }
 
        String chat_room_logo = entity.getChat_room_logo();
        if (chat_room_logo != null) {
            stmt.bindString(28, chat_room_logo);
        }
 
        String chat_room_name = entity.getChat_room_name();
        if (chat_room_name != null) {
            stmt.bindString(29, chat_room_name);
        }
 
        Boolean is_chat_unread = entity.getIs_chat_unread();
        if (is_chat_unread != null) {
            stmt.bindLong(30, is_chat_unread ? 1l: 0l);
        }
 
        Boolean is_chat_room_deleted = entity.getIs_chat_room_deleted();
        if (is_chat_room_deleted != null) {
            stmt.bindLong(31, is_chat_room_deleted ? 1l: 0l);
        }
 
        Integer chat_Room_Visible_Status = entity.getChat_room_visible_status();
        if (chat_Room_Visible_Status != null) {
            // Bound at parameter 32 even though the local variable's casing differs from the
            // property; only the position links the two.
            stmt.bindLong(32, chat_Room_Visible_Status);
        }
 
        // Parameters 33 to 35 refer to columns that exist only after upgradeMessageFrom12To13, so
        // a statement naming them cannot be prepared against a table that lacks them.
        byte[] pm_recipent_usernames = entity.getPm_recipent_usernames();
        if (pm_recipent_usernames != null) {
            stmt.bindBlob(33, pm_recipent_usernames);
        }
 
        byte[] pm_recipent_dispalynames = entity.getPm_recipent_displaynames();
        if (pm_recipent_dispalynames != null) {
            stmt.bindBlob(34, pm_recipent_dispalynames);
        }

        byte[] pm_recipent_uids = entity.getPm_recipent_uids();
        if (pm_recipent_uids != null) {
            stmt.bindBlob(35, pm_recipent_uids);
        }

        String shortContent = entity.getShortContent();
        if (shortContent != null) {
            // Parameter 36 is the last one, at ordinal 35 plus one, the same shift applied to
            // every bind above.
            stmt.bindString(36, shortContent);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns; offset lets the base class read a row
        // whose entity columns do not start at index 0, and a NULL _id yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Message readEntity(Cursor cursor, int offset) {
        // Builds a fresh Message by passing all 36 columns to its constructor by position, so the
        // argument order must follow the Properties ordinals exactly; each column is tested with
        // isNull first because the numeric getters would return a number rather than null for
        // NULL.
        Message entity = new Message( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // tid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fuid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // msg_id
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // msg_type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // title
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // content
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // pm_state
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // timeStamp
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // pm_inbox_id
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // pm_from_user_name
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // pm_from_display_name
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // pm_from_uid
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // pm_sender_avatar
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // conv_reply_count
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // conv_participant_count
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // conv_last_uid
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // conv_unread_count
            cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0, // conv_new_post
            cursor.isNull(offset + 20) ? null : cursor.getBlob(offset + 20), // conv_participants
            cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0, // conv_can_invite
            cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0, // conv_can_upload
            cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0, // conv_can_close
            cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0, // conv_is_close
            cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0, // conv_is_deleted
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // forum_name
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // chat_room_logo
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // chat_room_name
            cursor.isNull(offset + 29) ? null : cursor.getShort(offset + 29) != 0, // is_chat_unread
            cursor.isNull(offset + 30) ? null : cursor.getShort(offset + 30) != 0, // is_chat_room_deleted
            cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31), // chat_Room_Visible_Status
            cursor.isNull(offset + 32) ? null : cursor.getBlob(offset + 32), // pm_recipent_usernames
            cursor.isNull(offset + 33) ? null : cursor.getBlob(offset + 33), // pm_recipent_displaynames
            cursor.isNull(offset + 34) ? null : cursor.getBlob(offset + 34), // pm_recipent_uids
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35) // shortContent
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Message entity, int offset) {
        // Overwrites every field of an existing Message from the same column layout, its id
        // included; a field whose column is NULL is set to null, not left unchanged.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFuid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMsg_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMsg_type(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPm_state(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setTimeStamp(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        entity.setPm_inbox_id(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPm_from_user_name(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPm_from_display_name(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPm_from_uid(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPm_sender_avatar(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setConv_reply_count(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setConv_participant_count(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setConv_last_uid(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setConv_unread_count(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        // getShort is enough for the stored 0 or 1; any other non-zero value in the column would
        // also read as true.
        entity.setConv_new_post(cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0);
        entity.setConv_participants(cursor.isNull(offset + 20) ? null : cursor.getBlob(offset + 20));
        entity.setConv_can_invite(cursor.isNull(offset + 21) ? null : cursor.getShort(offset + 21) != 0);
        entity.setConv_can_upload(cursor.isNull(offset + 22) ? null : cursor.getShort(offset + 22) != 0);
        entity.setConv_can_close(cursor.isNull(offset + 23) ? null : cursor.getShort(offset + 23) != 0);
        entity.setConv_is_close(cursor.isNull(offset + 24) ? null : cursor.getShort(offset + 24) != 0);
        entity.setConv_is_deleted(cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0);
        entity.setForum_name(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setChat_room_logo(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setChat_room_name(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setIs_chat_unread(cursor.isNull(offset + 29) ? null : cursor.getShort(offset + 29) != 0);
        entity.setIs_chat_room_deleted(cursor.isNull(offset + 30) ? null : cursor.getShort(offset + 30) != 0);
        entity.setChat_room_visible_status(cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31));
        // Columns 32 to 35 are NULL in rows that predate the matching upgrade, so these fields
        // read back as null for those messages.
        entity.setPm_recipent_usernames(cursor.isNull(offset + 32) ? null : cursor.getBlob(offset + 32));
        entity.setPm_recipent_displaynames(cursor.isNull(offset + 33) ? null : cursor.getBlob(offset + 33));
        entity.setPm_recipent_uids(cursor.isNull(offset + 34) ? null : cursor.getBlob(offset + 34));
        entity.setShortContent(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
     }
    
    /** @inheritdoc */
    @Override
    public Long updateKeyAfterInsert(Message entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, the rowid returned by the insert is the key
        // itself, so it is stored straight into the entity and also returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Message entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean isEntityUpdateable() {
        // Returns true, signalling that Message can be changed in place, as the three-argument
        // readEntity and updateKeyAfterInsert both do through its setters.
        return true;
    }
    
}
