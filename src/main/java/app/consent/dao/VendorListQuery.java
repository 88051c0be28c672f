/*
 * Runs the Room query held in this task against the store's database and maps every result row to
 * a VendorList, returning them as an ArrayList. Column positions are looked up by name once, then
 * read by position for each row. The cursor and the statement are both released when call()
 * returns or throws.
 */
package app.consent.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;

import com.selmemex.mobilesdk.model.VendorList;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class VendorListQuery implements Callable {
    public final RoomSQLiteQuery statement;

    public final VendorListStore store;

    public VendorListQuery(VendorListStore vendorListStore, RoomSQLiteQuery query) {
        this.store = vendorListStore;
        this.statement = query;
    }

    @Override
    public final Object call() {
        Cursor cursor = this.store.__db.query(this.statement);
        try {
            // Index lookup happens before the loop so each row only does positional reads.
            int gvlSpecificationVersionIndex = CursorUtil.getColumnIndex(cursor, "gvlSpecificationVersion");
            int vendorListVersionIndex = CursorUtil.getColumnIndex(cursor, "vendorListVersion");
            int tcfPolicyVersionIndex = CursorUtil.getColumnIndex(cursor, "tcfPolicyVersion");
            int lastUpdatedIndex = CursorUtil.getColumnIndex(cursor, "lastUpdated");
            int idIndex = CursorUtil.getColumnIndex(cursor, "id");
            // Capacity matches the row count, and an empty result yields an empty list rather than
            // null.
            ArrayList list = new ArrayList(cursor.getCount());
            while(cursor.moveToNext()) {
                VendorList vendorList = new VendorList();
                // Each column is checked with isNull first so a NULL stays null in the VendorList
                // instead of being read back as a number.
                if(cursor.isNull(gvlSpecificationVersionIndex)) {
                    vendorList.setGvlSpecificationVersion(null);
                }
                else {
                    vendorList.setGvlSpecificationVersion(cursor.getInt(gvlSpecificationVersionIndex));
                }
                if(cursor.isNull(vendorListVersionIndex)) {
                    vendorList.setVendorListVersion(null);
                }
                else {
                    vendorList.setVendorListVersion(cursor.getInt(vendorListVersionIndex));
                }
                if(cursor.isNull(tcfPolicyVersionIndex)) {
                    vendorList.setTcfPolicyVersion(null);
                }
                else {
                    vendorList.setTcfPolicyVersion(cursor.getInt(tcfPolicyVersionIndex));
                }
                if(cursor.isNull(lastUpdatedIndex)) {
                    vendorList.setLastUpdated(null);
                }
                else {
                    // lastUpdated is the only text column; the other four are read as ints.
                    vendorList.setLastUpdated(cursor.getString(lastUpdatedIndex));
                }
                if(cursor.isNull(idIndex)) {
                    vendorList.setId(null);
                }
                else {
                    vendorList.setId(cursor.getInt(idIndex));
                }
                list.add(vendorList);
            }
            return list;
        }
        finally {
            // Runs even if mapping a row throws; release() returns the statement to Room's pool,
            // so this task's statement should not be used again afterwards.
            cursor.close();
            this.statement.release();
        }
    }
}
