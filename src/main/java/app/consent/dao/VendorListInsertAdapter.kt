package app.consent.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import com.selmemex.mobilesdk.model.VendorList
import androidx.sqlite.db.SupportSQLiteStatement

/**
 * Writes a VendorList row; INSERT OR REPLACE overwrites any row with the same key.
 */
public class VendorListInsertAdapter : EntityInsertionAdapter<VendorList> {
	public constructor(database: RoomDatabase) : super(database) 

	public override fun b(): String = "INSERT OR REPLACE INTO `vendor_list` (`gvlSpecificationVersion`,`vendorListVersion`,`tcfPolicyVersion`,`lastUpdated`,`id`) VALUES (?,?,?,?,?)"

	/**
	 * Bind indexes 1–5 follow the column order in the SQL above. A null field binds SQL NULL, and
	 * integers are widened to long for binding.
	 */
	public override fun d(statement: SupportSQLiteStatement, entity: VendorList) {
		if (entity.getGvlSpecificationVersion() == null) {
			statement.bindNull(1)
		} else {
			statement.bindLong(1, entity.getGvlSpecificationVersion()!!.toLong())
		}
		if (entity.getVendorListVersion() == null) {
			statement.bindNull(2)
		} else {
			statement.bindLong(2, entity.getVendorListVersion()!!.toLong())
		}
		if (entity.getTcfPolicyVersion() == null) {
			statement.bindNull(3)
		} else {
			statement.bindLong(3, entity.getTcfPolicyVersion()!!.toLong())
		}
		if (entity.getLastUpdated() == null) {
			statement.bindNull(4)
		} else {
			statement.bindString(4, entity.getLastUpdated())
		}
		// The id may be null here, in which case NULL is bound for the id column.
		if (entity.getId() == null) {
			statement.bindNull(5)
		} else {
			statement.bindLong(5, entity.getId()!!.toLong())
		}
	}

}
