/*
 * Wraps one reusable compiled statement that deletes all rows in stacks.
 */
package app.consent.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class StackDeleteAdapter(database: RoomDatabase) : SharedSQLiteStatement(database) {
    public override fun createQuery(): String = "DELETE FROM stacks"
}
