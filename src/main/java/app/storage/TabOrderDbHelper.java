/*
 * Persists a per-fid ordering of customized tabs as a Java-serialized list in a BLOB column keyed
 * by fid. saveTabOrder first reads any list already stored for the fid. It then writes the new
 * list by inserting with conflict replacement when nothing usable is stored, or by updating the
 * existing row otherwise. Each database handle is closed in a finally block. Exceptions from the
 * read phase are caught and printed, so the write phase still runs.
 */
package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melvodex.base.forum.tab.CustomizationTabBean;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public final class TabOrderDbHelper extends SQLiteOpenHelper {
    /**
     * Version 2 is the schema at which onUpgrade clears rows stored under version 1.
     */
    private static final int VERSION = 2;
    private static final String DATABASE_NAME = "forumtaborder.db";
    private static final String TABLE_NAME = "taborder_table";

    public TabOrderDbHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + "fid INTEGER PRIMARY KEY,"
                + "extra BLOB" + ");";
        sqLiteDatabase.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int old, int newVersion) {
        // Only the step from version 1 to 2 deletes existing rows. The table shape is unchanged,
        // so the CREATE that follows does nothing when the table exists and recreates it when it
        // does not.
        if (old == 1 && newVersion == 2) {
            sqLiteDatabase.execSQL("DELETE FROM '" + TABLE_NAME + "'");
        }
        String sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + "fid INTEGER PRIMARY KEY,"
                + "extra BLOB" + ");";
        sqLiteDatabase.execSQL(sql);
    }

    public void saveTabOrder(String fid, ArrayList<CustomizationTabBean> tabOrder) {
        SQLiteDatabase db = null;
        ArrayList<CustomizationTabBean> tabOrderInDB = new ArrayList<>();
        try {
            // This read decides between insert and update; with no row for the fid, tabOrderInDB
            // stays the empty list created above.
            db = getReadableDatabase();
            Cursor cursor = db.rawQuery("select * from " + TABLE_NAME + " where " +
                            " fid = ? ",
                    new String[]{fid});

            // fid is the primary key, so at most one row matches, and only the first is read.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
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
                // If deserialization fails, obj is still a bare Object and this cast throws. The
                // outer catch then leaves tabOrderInDB as the empty list, so the write takes the
                // insert path.
                tabOrderInDB = (ArrayList<CustomizationTabBean>) obj;
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                try {
                    db.close();
                } catch (Exception ignored) {
                }
            }
        }
        // A stored row holding an empty list also takes the insert path; since fid is the primary
        // key that insert replaces the row already stored for this fid.
        if (tabOrderInDB == null || tabOrderInDB.size() <= 0) {
            try {
                db = getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("fid", fid);


                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ObjectOutputStream oos;
                try {
                    // Closing the ObjectOutputStream flushes the BufferedOutputStream into baos,
                    // so toByteArray must come after close to get the full bytes.
                    oos = new ObjectOutputStream(new BufferedOutputStream(baos));
                    oos.writeObject(tabOrder);
                    oos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }

                byte[] tabOrderLists = baos.toByteArray();
                values.put("extra", tabOrderLists);
                db.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                db.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db != null) {
                    try {
                        db.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        } else {
            try {
                // A non-empty stored list means a row for this fid exists, so an update on fid = ?
                // overwrites its extra with the new list.
                db = getWritableDatabase();
                String where = "fid = ?";
                String[] whereValue = {fid};

                ContentValues values = new ContentValues();
                values.put("fid", fid);


                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                ObjectOutputStream oos;
                try {
                    oos = new ObjectOutputStream(new BufferedOutputStream(baos));
                    oos.writeObject(tabOrder);
                    oos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }

                byte[] tabOrderLists = baos.toByteArray();
                values.put("extra", tabOrderLists);
                db.update(TABLE_NAME, values, where, whereValue);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db != null) {
                    try {
                        db.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }
}
