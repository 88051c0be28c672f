/*
 * Maps the forum account entity to the FORUM_ACCOUNT table through greenDAO. The ordinals in
 * Properties fix the column order: bindValues writes an entity into an insert or update statement
 * at index ordinal plus one, and readEntity reads a cursor row back at offset plus ordinal. The
 * table and migration helpers are static and take the database directly, so they can run during
 * schema setup without a DAO instance. Every column except _id and FORUM_ID may be null, and a
 * null stays null on both paths.
 */
package com.melvodex.base.cache.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.melvodex.base.cache.dao.entity.ForumAccount;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "FORUM_ACCOUNT".
 */
public class ForumAccountDao extends AbstractDao<ForumAccount, Long> {

    public static final String TABLENAME = "FORUM_ACCOUNT";

    /**
     * Properties of entity ForumAccount, for QueryBuilder and column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the long primary key _id. Ordinals must stay in step with the column list
         * in createTable and with the indexes in bindValues and readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * FORUM_ID uses a primitive long, matching its NOT NULL column, so it is always bound and
         * is read without a null check.
         */
        public final static Property ForumId = new Property(1, long.class, "forumId", false, "FORUM_ID");
        public final static Property UserId = new Property(2, Integer.class, "userId", false, "USER_ID");
        public final static Property Username = new Property(3, String.class, "username", false, "USERNAME");
        public final static Property DisplayName = new Property(4, String.class, "displayName", false, "DISPLAY_NAME");
        public final static Property UserIconUrl = new Property(5, String.class, "userIconUrl", false, "USER_ICON_URL");
        public final static Property PostCount = new Property(6, Integer.class, "postCount", false, "POST_COUNT");
        public final static Property Hide = new Property(7, Integer.class, "hide", false, "HIDE");
        public final static Property UseAuEmail = new Property(8, Integer.class, "useAuEmail", false, "USE_AU_EMAIL");
        public final static Property ListOrder = new Property(9, Long.class, "listOrder", false, "LIST_ORDER");
        public final static Property SsoStatus = new Property(10, Integer.class, "ssoStatus", false, "SSO_STATUS");
        public final static Property Password = new Property(11, String.class, "password", false, "PASSWORD");
        /**
         * A Boolean property stored in an INTEGER column as 1 or 0.
         */
        public final static Property IsPmEnable = new Property(12, Boolean.class, "isPmEnable", false, "IS_PM_ENABLE");
        public final static Property MaxAvatarSize = new Property(13, Integer.class, "maxAvatarSize", false, "MAX_AVATAR_SIZE");
        public final static Property MaxAvatarHeight = new Property(14, Integer.class, "maxAvatarHeight", false, "MAX_AVATAR_HEIGHT");
        public final static Property MaxAvatarWidth = new Property(15, Integer.class, "maxAvatarWidth", false, "MAX_AVATAR_WIDTH");
        /**
         * Ordinal 16, the last column, which upgradeForumAccount35To36 adds to older tables.
         */
        public final static Property DonationTime = new Property(16, Long.class, "donationTime", false, "DONATION_TIME");
    }

    public ForumAccountDao(DaoConfig config) {
        super(config);
    }

    public ForumAccountDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Deletes all rows of the table. */
    public static void clear(SQLiteDatabase db) {
        db.execSQL("DELETE FROM 'FORUM_ACCOUNT'");
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The columns are listed in the ordinal order of Properties, which readEntity relies on
        // when it reads by position.
        db.execSQL("CREATE TABLE " + constraint + "\"FORUM_ACCOUNT\" (" +
                "\"_id\" INTEGER PRIMARY KEY," +
                "\"FORUM_ID\" INTEGER NOT NULL," +
                "\"USER_ID\" INTEGER," +
                "\"USERNAME\" TEXT," +
                "\"DISPLAY_NAME\" TEXT," +
                "\"USER_ICON_URL\" TEXT," +
                "\"POST_COUNT\" INTEGER," +
                "\"HIDE\" INTEGER," +
                "\"USE_AU_EMAIL\" INTEGER," +
                "\"LIST_ORDER\" INTEGER," +
                "\"SSO_STATUS\" INTEGER," +
                "\"PASSWORD\" TEXT," +
                "\"IS_PM_ENABLE\" INTEGER," +
                "\"MAX_AVATAR_SIZE\" INTEGER," +
                "\"MAX_AVATAR_HEIGHT\" INTEGER," +
                "\"MAX_AVATAR_WIDTH\" INTEGER," +
                "\"DONATION_TIME\" INTEGER);");
    }

    /**
     * Adds the DONATION_TIME column to a table made before that column existed. SQLite rejects ADD
     * COLUMN for a column that is already present, so this must run only on a table that lacks it,
     * never after a createTable of this shape.
     */
    public static void upgradeForumAccount35To36(SQLiteDatabase db) {
        // Property 16.
        db.execSQL("ALTER TABLE 'FORUM_ACCOUNT' ADD COLUMN 'DONATION_TIME' INTEGER");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FORUM_ACCOUNT\"");
    }

    @Override
    public void bindValues(SQLiteStatement stmt, ForumAccount entity) {
        // The statement is reused, so clearing comes first. A field that is null on this entity is
        // skipped below, and without the clear it would keep the value bound for the previous
        // entity instead of being written as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so an insert gets a new rowid from SQLite.
        if (id != null) stmt.bindLong(1, id);
        // The parameter index is the ordinal plus one; for example, ForumId with ordinal 1 binds
        // at index 2.
        stmt.bindLong(2, entity.getForumId());
        Integer userId = entity.getUserId();
        if (userId != null) stmt.bindLong(3, userId);
        String username = entity.getUsername();
        if (username != null) stmt.bindString(4, username);
        String displayName = entity.getDisplayName();
        if (displayName != null) stmt.bindString(5, displayName);
        String userIconUrl = entity.getUserIconUrl();
        if (userIconUrl != null) stmt.bindString(6, userIconUrl);
        Integer postCount = entity.getPostCount();
        if (postCount != null) stmt.bindLong(7, postCount);
        Integer hide = entity.getHide();
        if (hide != null) stmt.bindLong(8, hide);
        Integer useAuEmail = entity.getUseAuEmail();
        if (useAuEmail != null) stmt.bindLong(9, useAuEmail);
        Long listOrder = entity.getListOrder();
        if (listOrder != null) stmt.bindLong(10, listOrder);
        Integer ssoStatus = entity.getSsoStatus();
        if (ssoStatus != null) stmt.bindLong(11, ssoStatus);
        String password = entity.getPassword();
        if (password != null) stmt.bindString(12, password);
        Boolean isPmEnable = entity.getIsPmEnable();
        // true is written as 1 and false as 0; readEntity turns any non-zero value back into true.
        if (isPmEnable != null) stmt.bindLong(13, isPmEnable ? 1L : 0L);
        Integer maxAvatarSize = entity.getMaxAvatarSize();
        if (maxAvatarSize != null) stmt.bindLong(14, maxAvatarSize);
        Integer maxAvatarHeight = entity.getMaxAvatarHeight();
        if (maxAvatarHeight != null) stmt.bindLong(15, maxAvatarHeight);
        Integer maxAvatarWidth = entity.getMaxAvatarWidth();
        if (maxAvatarWidth != null) stmt.bindLong(16, maxAvatarWidth);
        Long donationTime = entity.getDonationTime();
        if (donationTime != null) stmt.bindLong(17, donationTime);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Long updateKeyAfterInsert(ForumAccount entity, long rowId) {
        // Copies the rowid SQLite assigned into the entity, so a later update or delete by getKey
        // finds this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ForumAccount entity) {
        return entity == null ? null : entity.getId();
    }

    @Override
    public ForumAccount readEntity(Cursor cursor, int offset) {
        ForumAccount entity = new ForumAccount();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ForumAccount entity, int offset) {
        // Each column is read at offset plus its ordinal, since the cursor may carry other columns
        // before this entity's. Nullable columns are checked with isNull first, so a SQL NULL
        // becomes null instead of the 0 that getInt or getLong would give.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // There is no null check here because FORUM_ID is declared NOT NULL.
        entity.setForumId(cursor.getLong(offset + 1));
        entity.setUserId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setUsername(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDisplayName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserIconUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPostCount(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setHide(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setUseAuEmail(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setListOrder(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setSsoStatus(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setPassword(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // Any non-zero stored value reads as true: 1 gives true and 0 gives false.
        entity.setIsPmEnable(cursor.isNull(offset + 12) ? null : cursor.getShort(offset + 12) != 0);
        entity.setMaxAvatarSize(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setMaxAvatarHeight(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setMaxAvatarWidth(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setDonationTime(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
    }

    @Override
    public boolean isEntityUpdateable() {
        return true;
    }
}
