/*
 * Keeps a local SQLite table of forum users for autocomplete, keyed by forum id and a username
 * key. One shared helper is built on the application context. saveUserList writes a batch in one
 * transaction with insert or replace, first copying each stored invite-email flag into the user so
 * the flag survives the rewrite. onUpgrade adds missing columns for schema versions 1 to 4.
 */
package app.autocomplete;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melvodex.base.model.UserBean;

import java.util.ArrayList;

@Deprecated
public final class AutoCompleteDbHelper extends SQLiteOpenHelper {

    /**
     * Created lazily by getInstance; it holds only the application context, so no activity is
     * retained.
     */
    public static AutoCompleteDbHelper instance = null;

    /**
     * The outer null test skips locking once the helper exists; the inner test stops two threads
     * that both saw null from each building a helper.
     */
    public static AutoCompleteDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (AutoCompleteDbHelper.class) {
                if (instance == null) instance = new AutoCompleteDbHelper(context.getApplicationContext());
            }
        }
        return instance;
    }

    /**
     * True for null, empty or whitespace-only text, e.g. a string of two spaces.
     */
    public static boolean isBlank(String in) {
        return in == null || in.trim().length() == 0;
    }

    public AutoCompleteDbHelper(Context context) {
        // Schema version 4: existing database files run onUpgrade, while new installs get
        // createStatement directly.
        super(context, "auto_complete.db", null, 4);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createStatement);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only newVersion picks the case, so each case must bring every older version up by
        // itself; e.g. going from 2 to 4 adds tapa_username, tapa_avatar and is_send_invite_email.
        if (newVersion > oldVersion) {
            switch (newVersion) {
                case 2:
                    // Removes rows that hold the username column's default, a single space, before
                    // the new columns are added.
                    db.execSQL("delete from " + TABLE_name + " where " + "username" + " =' '");
                    db.execSQL("alter table " + TABLE_name + " add " + "tapa_user" + " integer default(0)");
                    db.execSQL("alter table " + TABLE_name + " add " + "vip" + " integer default(0)");
                    break;
                case 3:
                    if (oldVersion == 1) {
                        db.execSQL("delete from " + TABLE_name + " where " + "username" + " =' '");
                        db.execSQL("alter table " + TABLE_name + " add " + "tapa_user" + " integer default(0)");
                        db.execSQL("alter table " + TABLE_name + " add " + "vip" + " integer default(0)");
                        db.execSQL("alter table " + TABLE_name + " add " + "tapa_username" + " varchar(255)");
                        db.execSQL("alter table " + TABLE_name + " add " + "tapa_avatar" + " nvarchar");
                    } else {
                        db.execSQL("alter table " + TABLE_name + " add " + "tapa_username" + " varchar(255)");
                        db.execSQL("alter table " + TABLE_name + " add " + "tapa_avatar" + " nvarchar");
                    }

                    break;
                case 4:
                    if (oldVersion == 1) {
                        db.execSQL("delete from " + TABLE_name + " where " + "username" + " =' '");
                        db.execSQL("alter table " + TABLE_name + " add " + "tapa_user" + " integer default(0)");
                        db.execSQL("alter table " + TABLE_name + " add " + "vip" + " integer default(0)");
                        db.execSQL("alter table " + TABLE_name + " add " + "tapa_username" + " varchar(255)");
                        db.execSQL("alter table " + TABLE_name + " add " + "tapa_avatar" + " nvarchar");
                        db.execSQL("alter table " + TABLE_name + " add " + "is_send_invite_email" + " integer");
                    } else if (oldVersion == 2) {
                        db.execSQL("alter table " + TABLE_name + " add " + "tapa_username" + " varchar(255)");
                        db.execSQL("alter table " + TABLE_name + " add " + "tapa_avatar" + " nvarchar");
                        db.execSQL("alter table " + TABLE_name + " add " + "is_send_invite_email" + " integer");
                    } else { //oldVersion == 3
                        // The remaining older version, 3, lacks only the invite column.
                        db.execSQL("alter table " + TABLE_name + " add " + "is_send_invite_email" + " integer");
                    }
                    break;
                // Any other target version drops the table and recreates it, discarding all stored
                // users.
                default:
                    db.execSQL("drop table if exists " + TABLE_name);
                    db.execSQL(createStatement);
                    break;
            }
        }
    }

    /**
     * The composite primary key (forumid, username) allows one row per username key in each forum,
     * and insert or replace relies on it.
     */
    private static final String createStatement = "create table if not exists " + AutoCompleteDbHelper.TABLE_name +
                " ( " + "forumid" + " varchar not null, " +
                "username" + " nvarchar not null default (' '), " +
                "userid" + " varchar default ('0'), " +
                "displayname" + " nvarchar, " +
                "icon_url" + " varchar, " +
                "second_icon_url" + " varchar, " +
                "tapa_user" + " integer," +
                "vip" + " integer," +
                "tapa_username" + " varchar(255)," +
                "tapa_avatar" + " nvarchar," +
                "is_send_invite_email" + " integer," +
                "primary key(" + "forumid" + "," + "username" + "))";

    public static final String TABLE_name         = "info";

    public final void saveUserList(String forumId, ArrayList<UserBean> infos) {

        // An empty list returns before the database is opened.
        if (infos.size() == 0) return;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            // The whole batch is one transaction: if any row throws, setTransactionSuccessful is
            // skipped and endTransaction rolls back every row of this call.
            db.beginTransaction();

            StringBuilder sbl = new StringBuilder();
            sbl.append("insert or replace into ").append(TABLE_name).append(" (");
            sbl.append("forumid").append(",");
            sbl.append("username").append(",");
            sbl.append("displayname").append(",");
            sbl.append("userid").append(",");
            sbl.append("icon_url").append(",");
            sbl.append("second_icon_url").append(",");
            sbl.append("tapa_user").append(",");
            sbl.append("vip").append(",");
            // tapa_avatar comes before tapa_username here, matching the value order below; keep
            // the two in step if either changes.
            sbl.append("tapa_avatar").append(",");
            sbl.append("tapa_username").append(",");
            sbl.append("is_send_invite_email").append(")");
            sbl.append(" values (?,?,?,?,?,?,?,?,?,?,?)");

            for (UserBean user : infos) {
                // Users with neither a username nor a display name would have no key, so they are
                // skipped.
                if (isBlank(user.getForumUsername()) && isBlank(user.getForumUserDisplayName())) {
                    continue;
                }

                // The display name wins when present: username user7 with display name Seven is
                // stored under Seven; with a blank display name, under user7.
                String usernameKey = isBlank(user.getForumUserDisplayName()) ? user.getForumUsername() : user.getForumUserDisplayName();

                // Must run before the insert: a stored invite flag is copied into the user, so the
                // replace writes it back rather than overwriting it. With no stored row, the
                // user's own flag is kept.
                loadInviteEmailFlag(forumId, user, db);

                // userid gets fuid as a decimal string, second_icon_url is always empty, and the
                // two booleans go in as 1 or 0.
                db.execSQL(sbl.toString(), new Object[] {
                    forumId,
                    usernameKey,
                    user.getForumUserDisplayName(),
                    user.getFuid() + "",
                    user.getForumAvatarUrl(),
                    "",
                    user.isTapaUser() ? 1 : 0,
                    user.isVip() ? 1 : 0,
                    user.getTapaAvatarUrl(),
                    user.getTapaUsername(),
                    user.getIsSendInviteEmail()
                });
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            // Errors are printed, not rethrown, so callers get no sign that the batch was dropped.
            e.printStackTrace();
        } finally {
            try {
                db.endTransaction();
            } catch(Exception e) {
                e.printStackTrace();
            }
            try {
                // The database is closed after each batch; the next getWritableDatabase call
                // reopens it.
                if (db != null)
                    db.close();
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void loadTapaStatus(String forumId, UserBean user, SQLiteDatabase db) {
        String searchString = "select * from " + TABLE_name + " where " + "forumid" + " = ? and " + "username" + " = ?";
        Cursor cursor = db.rawQuery(searchString,
                new String[] {String.valueOf(forumId), String.valueOf(user.getForumUsername())});
        if (cursor != null && cursor.moveToFirst()) {
            cursor.getInt(cursor.getColumnIndex("tapa_user"));
            cursor.getInt(cursor.getColumnIndex("vip"));
        }
        if (cursor != null && !cursor.isClosed())
            cursor.close();
    }

    /**
     * Looks the row up by the stored username key (display name when present, else forum
     * username), copying its invite flag into the user when found.
     */
    public static void loadInviteEmailFlag(String forumId, UserBean user, SQLiteDatabase db) {
        String searchString = "select * from " + TABLE_name + " where " + "forumid" + " = ? and " + "username" + " = ?";
        String usernameKey = isBlank(user.getForumUserDisplayName()) ? user.getForumUsername() : user.getForumUserDisplayName();
        Cursor cursor = db.rawQuery(searchString,
                new String[] {String.valueOf(forumId), String.valueOf(usernameKey)});
        // The primary key allows at most one match; with none, the user's flag is left as it was.
        if (cursor != null && cursor.moveToFirst()) {
            user.setIsSendInviteEmail(cursor.getInt(cursor.getColumnIndex("is_send_invite_email")));
        }
        if (cursor != null && !cursor.isClosed())
            cursor.close();
    }
}
