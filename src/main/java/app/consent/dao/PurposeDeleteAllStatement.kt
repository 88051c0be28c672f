/*
 * Holds the fixed DELETE that empties the purposes table. It is compiled once and reused by
 * PurposeDaoImpl.deleteAllPurposes.
 */
package app.consent.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "RemoveExplicitTypeArguments"])
public class PurposeDeleteAllStatement(
  database: RoomDatabase,
) : SharedSQLiteStatement(database) {
  protected override fun createQuery(): String {
    val _query: String = "DELETE FROM purposes"
    return _query
  }
}
