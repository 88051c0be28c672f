package com.melvodex.base.cache.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import androidx.room.m_2;

import com.melvodex.base.cache.dao.entity.FollowUser;
import com.melvodex.base.model.UserBean;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util.StringUtils;

/**
 *
 * DAO for table "FOLLOW_USER".
 * Note table "FOLLOW_USER" has no primary key
 */
public class FollowUserDao extends AbstractDao<FollowUser, Void> {

    public static final String TABLENAME = "FOLLOW_USER";

    /**
     * Properties of entity FollowUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Fid = new Property(0, Integer.class, "fid", false, "FID");
        public final static Property My_fuid = new Property(1, Integer.class, "my_fuid", false, "MY_FUID");
        public final static Property Fuid = new Property(2, Integer.class, "fuid", false, "FUID");
        public final static Property Relation = new Property(3, Integer.class, "relation", false, "RELATION");
        public final static Property Fname = new Property(4, String.class, "fname", false, "FNAME");
        public final static Property My_fusername = new Property(5, String.class, "my_fusername", false, "MY_FUSERNAME");
        /**
         * The Java property is named "auid" but is stored in the TARGET_AUID column, so queries
         * must use this constant rather than a column named AUID.
         */
        public final static Property Target_Auid = new Property(6, Integer.class, "auid", false, "TARGET_AUID");
        public final static Property Ttusername = new Property(7, String.class, "ttusername", false, "TTUSERNAME");
        public final static Property Username = new Property(8, String.class, "username", false, "USERNAME");
        public final static Property Displayname = new Property(9, String.class, "displayname", false, "DISPLAYNAME");
        public final static Property Blocked = new Property(10, Boolean.class, "blocked", false, "BLOCKED");
        public final static Property Blocking = new Property(11, Boolean.class, "blocking", false, "BLOCKING");
        public final static Property Ttavatar = new Property(12, String.class, "ttavatar", false, "TTAVATAR");
        public final static Property Favatar = new Property(13, String.class, "favatar", false, "FAVATAR");
        public final static Property Vip_status = new Property(14, Integer.class, "vip_status", false, "VIP_STATUS");

        public final static Property Email = new Property(15, String.class, "email", false, "EMAIL");
        public final static Property Type = new Property(16, Integer.class, "type", false, "TYPE");
    }


    public FollowUserDao(DaoConfig config) {
        super(config);
    }
    
    public FollowUserDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FOLLOW_USER\" (" + //
                "\"FID\" INTEGER," + // 0: fid
                "\"MY_FUID\" INTEGER," + // 1: my_fuid
                "\"FUID\" INTEGER," + // 2: fuid
                "\"RELATION\" INTEGER," + // 3: relation
                "\"FNAME\" TEXT," + // 4: fname
                "\"MY_FUSERNAME\" TEXT," + // 5: my_fusername

                "\"TARGET_AUID\" INTEGER," + // 6: auid
                "\"TTUSERNAME\" TEXT," + // 7: ttusername
                "\"USERNAME\" TEXT," + // 8: username
                "\"DISPLAYNAME\" TEXT," + // 9: displayname
                "\"BLOCKED\" INTEGER," + // 10: blocked
                "\"BLOCKING\" INTEGER," + // 11: blocking
                "\"TTAVATAR\" TEXT," + // 12: ttavatar
                "\"FAVATAR\" TEXT," + // 13: favatar
                "\"VIP_STATUS\" INTEGER," + // 14: vip_status
                "\"EMAIL\" TEXT," + // 15: email
                "\"TYPE\" INTEGER);"); // 16: type
        // Insert-or-replace depends on this unique index to overwrite an existing row with the
        // same FID, MY_FUID, FUID and TARGET_AUID. SQLite treats NULLs as distinct in a unique
        // index, so a row with NULL in any of these four columns never conflicts and is always
        // added as a new row.
        db.execSQL("CREATE UNIQUE INDEX "+ constraint +"IDX_FOLLOW_USER_FID_MY_FUID_FUID_TARGET_AUID ON "
                + TABLENAME + " (\"FID\",\"MY_FUID\",\"FUID\",\"TARGET_AUID\");");
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOLLOW_USER\"";
        db.execSQL(sql);
    }

    /**
     * Upgrade the table by dropping and re-creating it, no altering of columns.
     * */
    public static void upgradeTableFrom34To35(SQLiteDatabase db){
        // Drop the table
        dropTable(db, true);

        // re-create the table
        createTable(db, true);
    }

    /**
     * Removes every row but keeps the table and its index.
     */
    public static void clear(SQLiteDatabase db) {
        // The table name is given as a single-quoted string. SQLite accepts this as an identifier
        // in this position.
        String sql = "DELETE FROM " + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    @Override
    public void bindValues(SQLiteStatement stmt, FollowUser entity) {
        // Clearing first means a null field leaves its parameter unbound, which SQLite stores as
        // NULL, instead of reusing the previous entity's value. Each bind index is the Properties
        // ordinal plus one, for example Type at ordinal 16 binds to 17.
        stmt.clearBindings();
 
        Integer fid = entity.getFid();
        if (fid != null) {
            stmt.bindLong(1, fid);
        }
 
        Integer my_fuid = entity.getMyForumUid();
        if (my_fuid != null) {
            stmt.bindLong(2, my_fuid);
        }
 
        Integer fuid = entity.getFuid();
        if (fuid != null) {
            stmt.bindLong(3, fuid);
        }
 
        Integer relation = entity.getRelation();
        if (relation != null) {
            stmt.bindLong(4, relation);
        }
 
        String fname = entity.getForumName();
        if (fname != null) {
            stmt.bindString(5, fname);
        }
 
        String my_fusername = entity.getMyForumUserName();
        if (my_fusername != null) {
            stmt.bindString(6, my_fusername);
        }
 
        Integer auid = entity.getAuid();
        if (auid != null) {
            stmt.bindLong(7, auid);
        }
 
        String ttusername = entity.getTapaUsername();
        if (ttusername != null) {
            stmt.bindString(8, ttusername);
        }
 
        String username = entity.getForumUsername();
        if (username != null) {
            stmt.bindString(9, username);
        }
 
        String displayname = entity.getForumUserDisplayName();
        if (displayname != null) {
            stmt.bindString(10, displayname);
        }
 
        Boolean blocked = entity.isBlocked();
        if (blocked != null) {
            // Booleans are stored as 1 or 0 in an INTEGER column. readEntity turns any non-zero
            // value back into true.
            stmt.bindLong(11, blocked ? 1L: 0L);
        }
 
        Boolean blocking = entity.isBlocking();
        if (blocking != null) {
            stmt.bindLong(12, blocking ? 1L: 0L);
        }
 
        String ttavatar = entity.getTapaAvatarUrl();
        if (ttavatar != null) {
            stmt.bindString(13, ttavatar);
        }
 
        String favatar = entity.getForumAvatarUrl();
        if (favatar != null) {
            stmt.bindString(14, favatar);
        }
 
        Integer vip_status = entity.getVipStatus();
        if (vip_status != null) {
            stmt.bindLong(15, vip_status);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(16, email);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(17, type);
        }
    }

    /** @inheritdoc */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        // The table has no primary key, so no key is ever read from the cursor.
        return null;
    }    

    /** @inheritdoc */
    @Override
    public FollowUser readEntity(Cursor cursor, int offset) {
        FollowUser entity = new FollowUser();
        // Column positions must follow the Properties ordinals and the CREATE TABLE order. Every
        // NULL column becomes a null field, never 0 or false.
        entity.setFid(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setMyForumUid(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setFuid(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setRelation(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setForumName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMyForumUserName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAuid(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setTapaUsername(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setForumUsername(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setForumUserDisplayName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // A stored 1 reads back as true and 0 as false. NULL stays null, so the three states
        // survive the round trip.
        entity.setBlocked(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setBlocking(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setTapaAvatarUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setForumAvatarUrl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setVipStatus(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setEmail(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setType(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FollowUser entity, int offset) {
        // Fills an existing entity using the same column mapping as the method above. The two must
        // be kept in step.
        entity.setFid(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setMyForumUid(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setFuid(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setRelation(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setForumName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMyForumUserName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setAuid(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setTapaUsername(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setForumUsername(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setForumUserDisplayName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBlocked(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
        entity.setBlocking(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setTapaAvatarUrl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setForumAvatarUrl(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setVipStatus(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setEmail(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setType(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
    }
     
    /** @inheritdoc */
    @Override
    public Void updateKeyAfterInsert(FollowUser entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(FollowUser entity) {
        // No entity has a key, so operations that look up or compare by key get null.
        return null;
    }

    /** @inheritdoc */
    @Override    
    public boolean isEntityUpdateable() {
        // Entities read from the cursor can be refilled in place by the three-argument readEntity.
        return true;
    }

    /**
     * Get all followers of current user in melvodex
     */
    public List<UserBean> getFollowersInMelvodex(){
        List<UserBean> followerList;
        followerList = new ArrayList<>();

        QueryBuilder<FollowUser> qb = queryBuilder();

        // type 3: melvodex, relation 2: follower
        qb.where(Properties.Type.eq(3),
                Properties.Relation.eq(2));

        List<FollowUser> result = qb.build().list();

        // The caller always gets a new list, which is empty when nothing matched.
        if (result != null)
            followerList.addAll(result);

        return followerList;
    }

    /**
     * Get all followings of current user in melvodex
     */
    public List<UserBean> getFollowingInMelvodex(){
        return getFollowingInMelvodex(null);
    }

    // get all followings, except the users whose auids are given
    public List<UserBean> getFollowingInMelvodex(List<String> followerTtIds){
        List<UserBean> followingList;
        followingList = new ArrayList<>();

        QueryBuilder<FollowUser> qb = queryBuilder();

        // type 3: melvodex, relation 1: following
        qb.where(Properties.Type.eq(3),
                Properties.Relation.eq(1));

        if (!m_2.G(followerTtIds))
            qb.where(Properties.Target_Auid.notIn(followerTtIds));

        List<FollowUser> result = qb.build().list();

        if (result != null)
            followingList.addAll(result);

        return followingList;
    }

    /** Get melvodex following list by name, empty name means return the whole following list */
    public List<UserBean> getTKFollowingListByName(String name){
        // An empty or null name returns the same rows as getFollowingInMelvodex().
        if (StringUtils.isEmpty(name))
            return getFollowingInMelvodex();

        List<UserBean> followingList = new ArrayList<>();

        // The name is placed inside a LIKE pattern as given, so any % or _ it contains acts as a
        // wildcard. A row matches on either the Melvodex username or the display name. For
        // example, "bo" matches "Bob" through "%bo%", because SQLite's LIKE ignores case for ASCII
        // letters.
        List<FollowUser> result = queryBuilder()
                .where(queryBuilder().and(Properties.Type.eq(3),
                        Properties.Relation.eq(1),
                        queryBuilder().or(Properties.Ttusername.like("%" + name + "%"),
                                Properties.Displayname.like("%" + name + "%"))))
                .build()
                .list();
        // If m_2.G reports true for the result, an empty list is returned, never null.
        if (!m_2.G(result))
            followingList.addAll(result);
        return followingList;
    }

    /**
     * Get all followers of current user in forum
     *
     * @param fid current opened fid
     * @param myForumUid current open forum uid
     */
    public List<UserBean> getFollowersInForum(int fid, int myForumUid){
        List<UserBean> followerList;
        followerList = new ArrayList<>();

        // type 4: forum, relation 2: follower, relation 5: follower that is also followed
        List<FollowUser> result = queryBuilder()
                .where(Properties.Type.eq(4),
                        Properties.Relation.in(2, 5),
                        Properties.Fid.eq(fid),
                        Properties.My_fuid.eq(myForumUid))
                .build()
                .list();

        if (result != null)
            followerList.addAll(result);

        return followerList;
    }

    /**
     * Get all followings of current user in forum
     *
     * @param fid current opened fid
     * @param myForumUid current user's forum uid
     */
    public List<UserBean> getFollowingInForum(int fid, int myForumUid) {
        List<UserBean> followingList;
        followingList = new ArrayList<>();

        // relation 1: following, relation 5: follower that is also followed
        List<FollowUser> result = queryBuilder()
                .where(Properties.Type.eq(4),
                        Properties.Relation.in(1, 5),
                        Properties.Fid.eq(fid),
                        Properties.My_fuid.eq(myForumUid))
                .build()
                .list();

        if (result != null)
            followingList.addAll(result);

        return followingList;
    }

    /**
     * Save the following user in forum, no checking the user in db
     *
     * @param fid current opened fid
     * @param myForumUid current user's forum uid
     * @param userArray  the following user info, the UserBean must be filled with relevant info
     */
    public void saveFollowingInForum(int fid, int myForumUid, UserBean... userArray) {
        // Wraps the array with Arrays.asList, so an empty varargs call inserts nothing.
        saveFollowingInForum(fid, myForumUid, Arrays.asList(userArray));
    }

    /**
     * Save the following user in forum, no checking the user in db
     *
     * @param fid current opened fid
     * @param myForumUid current user's forum uid
     * @param users  the following user info, the UserBean must be filled with relevant info
     */
    public void saveFollowingInForum(int fid, int myForumUid, List<UserBean> users) {
        List<FollowUser> list = new ArrayList<>();

        // The first three arguments overwrite the bean's own fid, forum uid, relation and type,
        // whatever they held before.
        for(UserBean user: users){
            FollowUser fw = new FollowUser();
            copyProperty(fw, user);
            fw.setMyForumUid(myForumUid);
            fw.setFid(fid);
            fw.setRelation(1);
            fw.setType(4);
            list.add(fw);
        }
        // Replaces any row that matches on the unique index (FID, MY_FUID, FUID, TARGET_AUID)
        // rather than failing, all in one transaction. An empty list writes nothing.
        insertOrReplaceInTx(list);
    }

    /**
     * Save the follower user in forum, no checking the user in db
     *
     * @param myForumUid current user's forum uid
     * @param users the follower user info, the UserBean must be filled with relevant info
     */
    public void saveFollowerInForum(int myForumUid, List<UserBean> users){
        // FID is not set here and keeps whatever copyProperty took from the bean. The forum-scoped
        // reads and clears filter on FID, so a bean without the matching fid is not found by them.
        List<FollowUser> list = new ArrayList<>();

        for (UserBean user : users) {
            FollowUser fw = new FollowUser();
            copyProperty(fw, user);
            fw.setMyForumUid(myForumUid);

            // relation 5: follower that is also followed, relation 2: follower
            if (fw.isFollowing())
                fw.setRelation(5);
            else
                fw.setRelation(2);
            fw.setType(4);

            list.add(fw);
        }

        insertOrReplaceInTx(list);
    }

    /**
     * Save the following user in forum, no checking the user in db
     *
     * @param myForumUid current user's forum uid
     * @param myForumUserName current user's forum username
     * @param users  the following user info, the UserBean must be filled with relevant info
     */
    public void saveFollowingInForum(int myForumUid, String myForumUserName, List<UserBean> users){
        List<FollowUser> list = new ArrayList<>();

        for (UserBean user : users) {
            FollowUser fw = new FollowUser();
            copyProperty(fw, user);
            fw.setMyForumUid(myForumUid);
            // Unlike the fid-based overload, FID here comes from the bean through copyProperty.
            fw.setMyForumUserName(myForumUserName);
            fw.setRelation(1);
            fw.setType(4);

            list.add(fw);
        }

        insertOrReplaceInTx(list);
    }

    /**
     * Save the following user in forum, no checking the user in db
     *
     * @param myForumUid current user's forum uid
     * @param myForumUserName current user's forum username
     * @param userArray  the following user info, the UserBean must be filled with relevant info
     */
    public void saveFollowingInForum(int myForumUid, String myForumUserName, UserBean... userArray) {
        saveFollowingInForum(myForumUid, myForumUserName, Arrays.asList(userArray));
    }

    /**
     * Save the following user, no checking the user in db
     *
     * @param userBeanArray  the following user info, the UserBean must be filled with relevant info
     */
    public void saveFollowingInMelvodex(UserBean... userBeanArray) {
        saveFollowingInMelvodex(Arrays.asList(userBeanArray));
    }

    /**
     * Save the following user, no checking the user in db
     *
     * @param users  the following user info, the UserBean must be filled with relevant info
     */
    public void saveFollowingInMelvodex(List<UserBean> users) {
        List<FollowUser> list = new ArrayList<>();

        for (UserBean user : users) {
            FollowUser fw = new FollowUser();
            copyProperty(fw, user);

            // MY_FUID is fixed to 0 for every Melvodex row, so the unique index on these rows
            // relies on FID, FUID and TARGET_AUID from the bean. Rows whose beans carry the same
            // values replace each other.
            fw.setMyForumUid(0);
            fw.setMyForumUserName("");
            fw.setRelation(1);
            fw.setType(3);

            list.add(fw);
        }

        insertOrReplaceInTx(list);
    }

    /**
     * Delete the following user
     *
     * @param fid post fid
     * @param myForumUid use's fuid in current forum
     * @param fuid the followings' fuid
     */
    public void deleteFollowingInForum(int fid, int myForumUid, int fuid){
        // Relation 1 rows are deleted, and a row saved with relation 5 for the same user is kept
        // as a plain follower (relation 2). Cached entity objects are not detached and can still
        // hold the deleted data.
        getDatabase().execSQL("UPDATE " + TABLENAME + " SET \"RELATION\"=2 WHERE \"TYPE\"=4"
                + " AND \"RELATION\"=5 AND \"FID\"=? AND \"MY_FUID\"=? AND \"FUID\"=?",
                new Object[]{fid, myForumUid, fuid});
        queryBuilder()
                .where(Properties.Type.eq(4),
                        Properties.Relation.eq(1),
                        Properties.Fid.eq(fid),
                        Properties.My_fuid.eq(myForumUid),
                        Properties.Fuid.eq(fuid))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * Delete following by melvodex auid
     */
    public void deleteFollowingInMelvodex(int auid){
        // Matches on TARGET_AUID only, so every Melvodex following row for that auid is removed,
        // whatever its FID or FUID.
        queryBuilder()
                .where(Properties.Type.eq(3),
                        Properties.Relation.eq(1),
                        Properties.Target_Auid.eq(auid))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * Delete follower by fid and myforumuid
     */
    public void clearFollowerInForum(int fid, int myForumUid) {
        // A follower that is also followed (relation 5) stays as a plain following (relation 1).
        getDatabase().execSQL("UPDATE " + TABLENAME + " SET \"RELATION\"=1 WHERE \"TYPE\"=4"
                + " AND \"RELATION\"=5 AND \"FID\"=? AND \"MY_FUID\"=?",
                new Object[]{fid, myForumUid});
        queryBuilder()
                .where(Properties.Type.eq(4),
                        Properties.Relation.eq(2),
                        Properties.Fid.eq(fid),
                        Properties.My_fuid.eq(myForumUid))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * Delete following by fid and myforumuid
     */
    public void clearFollowingInForum(int fid, int myForumUid){
        // A follower that is also followed (relation 5) stays as a plain follower (relation 2).
        getDatabase().execSQL("UPDATE " + TABLENAME + " SET \"RELATION\"=2 WHERE \"TYPE\"=4"
                + " AND \"RELATION\"=5 AND \"FID\"=? AND \"MY_FUID\"=?",
                new Object[]{fid, myForumUid});
        queryBuilder()
                .where(Properties.Type.eq(4),
                            Properties.Relation.eq(1),
                            Properties.Fid.eq(fid),
                            Properties.My_fuid.eq(myForumUid))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /** Clear the melvodex users that we followed */
    public void clearMelvodexFollowings() {
        queryBuilder()
                .where(Properties.Type.eq(3),
                        Properties.Relation.eq(1))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * Check if the user with userFuid is in current forum's following (relation 1 or 5)
     */
    public boolean isForumFollowing(int fid, int forumUuid, int userFuid) {
        // Counts both plain following (1) and mutual (5) rows, as getFollowingInForum returns.
        long count = queryBuilder()
                .where(Properties.Type.eq(4),
                        Properties.Relation.in(1, 5),
                        Properties.Fid.eq(fid),
                        Properties.My_fuid.eq(forumUuid),
                        Properties.Fuid.eq(userFuid))
                .buildCount()
                .count();
        return count > 0;
    }


    /** Check if the target user is in the melvodex following list */
    public boolean isMelvodexFollowing(int targetUserAuid){
        // Only relation 1 is counted, because Melvodex rows are never saved with relation 5 in
        // this class.
        long count = queryBuilder()
                .where(Properties.Type.eq(3),
                        Properties.Relation.eq(1),
                        Properties.Target_Auid.eq(targetUserAuid))
                .buildCount()
                .count();
        return count > 0;
    }

    /**
     * Copies every bean field except the forum uid, forum username, relation and type, which each
     * caller sets itself. The following flag is copied so saveFollowerInForum can choose relation
     * 5.
     */
    private void copyProperty(FollowUser following, UserBean userBean){
        following.setFid(userBean.getFid());

        following.setFuid(userBean.getFuid());
        following.setForumName(userBean.getForumName());

        following.setAuid(userBean.getAuid());
        following.setTapaUsername(userBean.getTapaUsername());

        following.setForumUsername(userBean.getForumUsername());
        following.setForumUserDisplayName(userBean.getForumUserDisplayName());

        following.setBlocked(userBean.isBlocked());
        following.setBlocking(userBean.isBlocking());

        following.setTapaAvatarUrl(userBean.getTapaAvatarUrl());
        following.setForumAvatarUrl(userBean.getForumAvatarUrl());
        following.setVipStatus(userBean.getVipStatus());
        following.setEmail(userBean.getEmail());
        following.setIsFollowing(userBean.isFollowing());
    }

}
