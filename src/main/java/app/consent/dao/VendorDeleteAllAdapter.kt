/*
 * Supplies Room a reusable statement that deletes every row of the vendors table.
 */
package app.consent.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

public class VendorDeleteAllAdapter : SharedSQLiteStatement {
	public constructor(database: RoomDatabase) : super(database) 

	override fun createQuery(): String = "DELETE FROM vendors"

}
