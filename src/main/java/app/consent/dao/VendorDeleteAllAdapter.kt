package app.consent.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * Shared DELETE statement that empties the whole vendors table.
 */
public class VendorDeleteAllAdapter : SharedSQLiteStatement {
	public constructor(database: RoomDatabase) : super(database) 

	public override fun b(): String = "DELETE FROM vendors"

}
