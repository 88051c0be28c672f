/*
 * Writes one VendorList into the vendor_list table, replacing any row that conflicts on a unique
 * key. Room calls bind for each entity, filling the five placeholders of the query in column
 * order.
 */
package app.consent.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import com.selmemex.mobilesdk.model.VendorList
import androidx.sqlite.db.SupportSQLiteStatement

public class VendorListInsertAdapter : EntityInsertionAdapter<VendorList> {
	public constructor(database: RoomDatabase) : super(database) 

	override fun createQuery(): String = "INSERT OR REPLACE INTO `vendor_list` (`gvlSpecificationVersion`,`vendorListVersion`,`tcfPolicyVersion`,`lastUpdated`,`id`) VALUES (?,?,?,?,?)"

	/**
	 * Placeholders are 1-based and follow the column list in createQuery, so reordering either
	 * side shifts values into the wrong columns. Each null field becomes SQL NULL. For example,
	 * vendorListVersion 42 binds as the long 42 at position 2, and lastUpdated is the only field
	 * bound as text.
	 */
	override fun bind(statement: SupportSQLiteStatement, entity: VendorList) {
		if (entity.gvlSpecificationVersion == null) {
			statement.bindNull(1)
		} else {
			statement.bindLong(1, entity.gvlSpecificationVersion!!.toLong())
		}
		if (entity.vendorListVersion == null) {
			statement.bindNull(2)
		} else {
			statement.bindLong(2, entity.vendorListVersion!!.toLong())
		}
		if (entity.tcfPolicyVersion == null) {
			statement.bindNull(3)
		} else {
			statement.bindLong(3, entity.tcfPolicyVersion!!.toLong())
		}
		if (entity.lastUpdated == null) {
			statement.bindNull(4)
		} else {
			statement.bindString(4, entity.lastUpdated!!)
		}
		if (entity.id == null) {
			statement.bindNull(5)
		} else {
			statement.bindLong(5, entity.id!!.toLong())
		}
	}

}
