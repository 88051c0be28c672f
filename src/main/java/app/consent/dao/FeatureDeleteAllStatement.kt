/*
 * Holds the fixed DELETE that empties the features table. It is compiled once and reused by
 * FeatureDaoImpl.deleteAllFeatures.
 */
package app.consent.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "RemoveExplicitTypeArguments"])
public class FeatureDeleteAllStatement(
  database: RoomDatabase,
) : SharedSQLiteStatement(database) {
  protected override fun createQuery(): String {
    val _query: String = "DELETE FROM features"
    return _query
  }
}
