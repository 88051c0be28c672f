/*
 * Stores push notification records in a local SQLite table, one row per record with its type, fid,
 * pid, count and a serialized extra list. loadPushes returns the rows for one fid, rebuilding each
 * PushDataBean and deserializing extra into its push contents. deletePush removes rows that match
 * a bean's type and fid, narrowed by pid when the bean has one.
 */
package app.storage;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syledor.tapatalkpro.ics.slidingMenu.SlidingMenuActivity;
import com.melvodex.base.model.PushDataBean;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;

import app.util.StringUtils;

public final class PushDbHelper extends SQLiteOpenHelper {

    private static final int VERSION = 1;
    private static final String DATABASE_NAME = "push.db";
    private static final String TABLE_NAME = "push_table";

    public PushDbHelper(SlidingMenuActivity slidingMenuActivity) {
        super(slidingMenuActivity, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ("
                + "id INTEGER PRIMARY KEY,"
                + "type VARCHAR,"
                + "fid VARCHAR,"
                + "pid VARCHAR, "
                + "count INTEGER, "
                + "extra BLOB" + ");";
        sqLiteDatabase.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Any schema version change discards all stored pushes and recreates an empty table.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(sqLiteDatabase);
    }

    public ArrayList<PushDataBean> loadPushes(String fid) {
        SQLiteDatabase db = null;
        ArrayList<PushDataBean> pushes = new ArrayList<PushDataBean>();
        try {
            db = getReadableDatabase();
            Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where " +
                            " fid = ? ",
                    new String[]{fid});
            // An exception from the query or from any row stops reading, and the records collected
            // up to that point are still returned.
            while (cursor.moveToNext()) {
                PushDataBean push = new PushDataBean();
                push.setId(cursor.getInt(cursor.getColumnIndex("id")));
                push.setType(cursor.getString(cursor.getColumnIndex("type")));
                push.setFid(cursor.getString(cursor.getColumnIndex("fid")));
                push.setPid(cursor.getString(cursor.getColumnIndex("pid")));
                push.setCount(cursor.getInt(cursor.getColumnIndex("count")));
                // extra is read back with Java serialization and assigned to the bean as an
                // ArrayList.
                byte[] bos = cursor.getBlob(cursor.getColumnIndex("extra"));
                Object obj = new Object();
                ObjectInputStream in;
                ByteArrayInputStream bais = new ByteArrayInputStream(bos);
                try {
                    in = new ObjectInputStream(bais);
                    obj = in.readObject();
                    in.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                push.setPushContents((ArrayList) obj);
                pushes.add(push);
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pushes;
    }

    public void deletePush(PushDataBean push) {
        SQLiteDatabase db;
        try {
            db = getWritableDatabase();
            // Without a pid, the delete covers every row of that type and fid whatever its pid;
            // with a pid, only the row matching all three values is removed.
            if (StringUtils.isEmpty(push.getPid())) {
                db.delete(TABLE_NAME, " type=? and fid = ? ", new String[]{push.getType(), push.getFid()});
            } else db.delete(TABLE_NAME, " type=? and fid = ? and pid = ?",
                    new String[]{push.getType(), push.getFid(), push.getPid()});
        } catch (Exception e) {
            // Failures are only printed, and callers get no signal that nothing was deleted.
            e.printStackTrace();
        }
    }
}
