/*
 * Keeps the followed account ids in a one-column SQLite table through greenDAO, where the au_id
 * itself is the primary key and so the SQLite rowid. Every follow method goes through
 * insertOrReplace, so following an id twice still leaves one row. Unfollowing and the following
 * check find the row by that same key.
 */
package com.melvodex.base.cache.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.melvodex.base.model.UserBean;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.List;

/**
 * DAO for table "FOLLOWING_USER": the app accounts (au_id) the signed-in app user follows.
 */
public class FollowingUserDao extends AbstractDao<UserBean, Long> {

    public static final String TABLENAME = "FOLLOWING_USER";

    public static class Properties {
        public final static Property Auid = new Property(0, Long.class, "auid", true, "_id");
    }

    public FollowingUserDao(DaoConfig config) {
        super(config);
    }

    public FollowingUserDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void clear(SQLiteDatabase db) {
        db.execSQL("DELETE FROM 'FOLLOWING_USER'");
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The single _id column is an INTEGER PRIMARY KEY, so SQLite uses it as the rowid and the
        // stored au_id is the row's identity.
        db.execSQL("CREATE TABLE " + constraint + "\"FOLLOWING_USER\" (\"_id\" INTEGER PRIMARY KEY);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOLLOWING_USER\"");
    }

    @Override
    public void bindValues(SQLiteStatement stmt, UserBean entity) {
        stmt.clearBindings();
        // Bound as parameter 1, the ordinal 0 of Auid plus one; the au_id is the whole row.
        stmt.bindLong(1, entity.getAuid());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public UserBean readEntity(Cursor cursor, int offset) {
        UserBean entity = new UserBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserBean entity, int offset) {
        entity.setAuid(cursor.isNull(offset) ? null : cursor.getInt(offset));
    }

    @Override
    public Long updateKeyAfterInsert(UserBean entity, long rowId) {
        // Returns rowId unchanged: with _id as an INTEGER PRIMARY KEY, the new rowid is the bound
        // au_id, so the entity already holds its key and no setter is called.
        return rowId;
    }

    @Override
    public Long getKey(UserBean entity) {
        return entity == null ? null : (long) entity.getAuid();
    }

    @Override
    public boolean isEntityUpdateable() {
        return true;
    }

    public void followUser(Integer auid) {
        UserBean bean = new UserBean();
        bean.setAuid(auid);
        insertOrReplace(bean);
    }

    public void followUser(UserBean user) {
        insertOrReplace(user);
    }

    public void followUsers(List<UserBean> users) {
        insertOrReplaceInTx(users);
    }

    /** Comma-separated au_ids. */
    public void followUsers(String auids) {
        if (auids == null) return;
        // Each comma-separated piece is trimmed and parsed. A piece that is not an integer,
        // including the empty piece between two adjacent commas, raises NumberFormatException and
        // is skipped, so for "12, 7,x" ids 12 and 7 are followed and x is dropped.
        for (String id : auids.split(",")) {
            try {
                followUser(Integer.valueOf(id.trim()));
            } catch (NumberFormatException ignored) {
            }
        }
    }

    public void unFollowUser(Integer auid) {
        // A null au_id is passed on to deleteByKey as a null key rather than being unboxed here.
        deleteByKey(auid == null ? null : auid.longValue());
    }

    public void unFollowUser(UserBean user) {
        deleteByKey((long) user.getAuid());
    }

    public boolean isFollowing(UserBean user) {
        // A null user gives false without a query; otherwise the row is loaded by its au_id key,
        // and the answer is whether it exists.
        return user != null && load((long) user.getAuid()) != null;
    }
}
