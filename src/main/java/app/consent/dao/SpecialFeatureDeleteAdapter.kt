/*
 * Wraps one reusable compiled statement that deletes every row of special_features.
 */
package app.consent.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class SpecialFeatureDeleteAdapter(database: RoomDatabase) : SharedSQLiteStatement(database) {
    public override fun createQuery(): String = "DELETE FROM special_features"
}
