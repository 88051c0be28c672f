/*
 * Wraps one reusable compiled statement that empties the special_purposes table.
 */
package app.consent.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class SpecialPurposeDeleteAdapter(database: RoomDatabase) : SharedSQLiteStatement(database) {
    public override fun createQuery(): String = "DELETE FROM special_purposes"
}
