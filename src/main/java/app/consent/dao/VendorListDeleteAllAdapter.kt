/*
 * Supplies Room a reusable statement that removes every row from the vendor_list table.
 */
package app.consent.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

public class VendorListDeleteAllAdapter : SharedSQLiteStatement {
	public constructor(database: RoomDatabase) : super(database) 

	override fun createQuery(): String = "DELETE FROM vendor_list"

}
